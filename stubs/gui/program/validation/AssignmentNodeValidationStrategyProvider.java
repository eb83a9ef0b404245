// Stand-in for the absent host program: the validators of an assignment node's values.
package gui.program.validation;

import com.ur.swing.TextProvider;
import com.ur.swing.validation.ValidationStrategy;

import gui.installation.VariableLookupService;

import java.util.Objects;

import javax.inject.Inject;

public class AssignmentNodeValidationStrategyProvider {

    private final VariableLookupService lookupService;

    @Inject
    public AssignmentNodeValidationStrategyProvider(VariableLookupService lookupService) {
        this.lookupService = lookupService;
    }

    /**
     * A variable name: a letter, then letters, digits or underscores, that no other entity of the
     * type in the program or the installation holds; the current name is taken as well.
     */
    public ValidationStrategy getVariableNameValidator(TextProvider currentName, Class<?> entityType) {
        return text -> text.matches("[A-Za-z][A-Za-z0-9_]*") && (text.equals(currentName.getText())
                || lookupService.getAllNamedEntities().stream().noneMatch(each -> entityType.isInstance(each) && Objects.equals(each.getName(), text)));
    }
}
