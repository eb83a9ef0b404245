// Stand-in for the absent host program: the ranges of tool speeds (this stand-in's own round figures).
package gui.program.validation;

import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationFactory;

import gui.tools.LanguagePack;

import javax.inject.Singleton;

@Singleton
public class SpeedValidationStrategyProvider {

    private static AutoCorrectionValidator range(double max) {
        return ValidationFactory.getRangeValidator(0, max, LanguagePack.getTextResource().valueOutOfRange(0, Units.getText("UNIT_mm_s"), max));
    }

    public AutoCorrectionValidator getCartesianJointSpeedLimitValidator() {
        return range(1000);
    }

    public AutoCorrectionValidator getJointSpeedLimitValidator() {
        return range(1000);
    }
}
