// Stand-in for the absent host program: the ranges of tool accelerations (this stand-in's own round figures).
package gui.program.validation;

import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationFactory;

import gui.tools.LanguagePack;

import javax.inject.Singleton;

@Singleton
public class AccelerationValidationStrategyProvider {

    private static AutoCorrectionValidator range(double max) {
        return ValidationFactory.getRangeValidator(0, max, LanguagePack.getTextResource().valueOutOfRange(0, Units.getText("UNIT_mm_s2"), max));
    }

    public AutoCorrectionValidator getCartesianJointAccelerationLimitValidator() {
        return range(5000);
    }

    public AutoCorrectionValidator getJointAccelerationLimitValidator() {
        return range(5000);
    }
}
