// Stand-in for the absent host program: the validators of an assignment node's values.
package gui.program.validation;

import com.ur.swing.TextProvider;
import com.ur.swing.validation.ValidationStrategy;

public class AssignmentNodeValidationStrategyProvider {

    /** A variable name: a letter, then letters, digits or underscores; the current name is taken as well. */
    public ValidationStrategy getVariableNameValidator(TextProvider currentName, Class<?> entityType) {
        return text -> text.equals(currentName.getText()) || text.matches("[A-Za-z][A-Za-z0-9_]*");
    }
}
