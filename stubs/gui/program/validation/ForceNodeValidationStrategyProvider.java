// Stand-in for the absent host program: the ranges of force settings (this stand-in's own round figures).
package gui.program.validation;

import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationFactory;

import gui.tools.LanguagePack;

import javax.inject.Singleton;

/**
 * Each getter builds a new range validator with fixed bounds, such as -100 to 100 for force, and
 * puts the unit's text in its out-of-range message.
 */
@Singleton
public class ForceNodeValidationStrategyProvider {

    private static AutoCorrectionValidator range(double min, String unit, double max) {
        return ValidationFactory.getRangeValidator(min, max, LanguagePack.getTextResource().valueOutOfRange(min, unit, max));
    }

    public AutoCorrectionValidator getForceValidator() {
        return range(-100, Units.getText().unitN(), 100);
    }

    public AutoCorrectionValidator getTorqueValidator() {
        return range(-10, Units.getText().unitNm(), 10);
    }

    public AutoCorrectionValidator getLimitValidator() {
        return range(0, Units.getText().unitMm(), 1000);
    }

    public AutoCorrectionValidator getRotationValidator() {
        return range(0, Units.getText().unitDegrees(), 360);
    }

    public AutoCorrectionValidator getLimitSpeedValidator() {
        return range(0, Units.getText().unitMmS(), 1000);
    }

    public AutoCorrectionValidator getRotationSpeedValidator() {
        return range(0, Units.getText().unitDegS(), 360);
    }
}
