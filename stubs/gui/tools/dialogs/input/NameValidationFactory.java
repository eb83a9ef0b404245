// Stand-in for the absent host program: validators of the names a user types.
package gui.tools.dialogs.input;

import com.ur.domain.services.NamingService;
import com.ur.swing.TextProvider;
import com.ur.swing.validation.ValidationStrategy;

public class NameValidationFactory {

    /** A variable name (a letter, then letters, digits or underscores) that no other entity of the type holds. */
    public static ValidationStrategy getVariableNameValidator(TextProvider currentName, NamingService namingService, Class<?> type) {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                return text.matches("[A-Za-z][A-Za-z0-9_]*") && (text.equals(currentName.getText()) || !namingService.isNameUsed(type, text));
            }

            @Override
            public String getErrorMessage(String text) {
                return "Not a free variable name: " + text;
            }
        };
    }
}
