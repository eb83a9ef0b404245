// Stand-in for the absent host program: the validators of a wait node's values.
package gui.program.validation;

import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

public class WaitNodeValidationStrategyProvider {

    /** A wait of 0 s or more. */
    public ValidationStrategy getWaitTimeValidator() {
        return ValidationFactory.getRangeValidator(0, Double.MAX_VALUE, "s");
    }

    public ValidationStrategy getNumberValidator() {
        return ValidationFactory.getNumberValidator();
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
