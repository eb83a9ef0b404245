// Stand-in for the absent host program: the validators of a set node's values.
package gui.program.validation;

import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

public class SetNodeValidationStrategyProvider {

    /** A payload of 0 kg or more. */
    public ValidationStrategy getPayloadValidator() {
        return ValidationFactory.getRangeValidator(0, Double.MAX_VALUE, "payload");
    }

    /** An analog current from 4 to 20 mA. */
    public ValidationStrategy getElectricalCurrentValidator() {
        return ValidationFactory.getRangeValidator(4, 20, "mA");
    }

    /** An analog voltage from 0 to 10 V. */
    public ValidationStrategy getElectricalPotentialValidator() {
        return ValidationFactory.getRangeValidator(0, 10, "V");
    }
}
