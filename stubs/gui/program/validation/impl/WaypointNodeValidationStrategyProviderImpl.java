// Stand-in for the absent host program: validators from the robot's limits, the nominal ones unless given.
package gui.program.validation.impl;

import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationStrategy;

import gui.program.validation.WaypointNodeValidationStrategyProvider;

import javax.inject.Inject;

/**
 * Turns three limits into validators that allow 0 up to a maximum; a null limit falls back to
 * 2000, 5000 or 191, and the injected constructor passes only nulls. Acceleration limits scale the
 * speed limits: with those fallbacks, tool acceleration allows up to 15000 and joint acceleration
 * up to 764. Time allows up to 21600, and a valid name starts with a letter.
 */
public class WaypointNodeValidationStrategyProviderImpl implements WaypointNodeValidationStrategyProvider {

    private final double maximumBlendRadius;
    private final double maximumToolSpeed;
    private final double maximumJointSpeed;

    @Inject
    public WaypointNodeValidationStrategyProviderImpl() {
        this(null, null, null);
    }

    /** Each limit in the shown unit (mm, mm/s, deg/s); null for the nominal one. */
    public WaypointNodeValidationStrategyProviderImpl(Double maximumBlendRadius, Double maximumToolSpeed, Double maximumJointSpeed) {
        this.maximumBlendRadius = maximumBlendRadius == null ? 2000 : maximumBlendRadius;
        this.maximumToolSpeed = maximumToolSpeed == null ? 5000 : maximumToolSpeed;
        this.maximumJointSpeed = maximumJointSpeed == null ? 191 : maximumJointSpeed;
    }

    private static ValidationStrategy range(double maximum, String what) {
        return new AutoCorrectionValidator(0, maximum, what + " must lie between 0 and " + maximum);
    }

    @Override
    public ValidationStrategy getCartesianJointSpeedLimitValidator() {
        return range(maximumToolSpeed, "Tool speed");
    }

    @Override
    public ValidationStrategy getCartesianJointAccelerationLimitValidator() {
        return range(maximumToolSpeed * 3, "Tool acceleration");
    }

    @Override
    public ValidationStrategy getJointSpeedLimitValidator() {
        return range(maximumJointSpeed, "Joint speed");
    }

    @Override
    public ValidationStrategy getJointAccelerationLimitValidator() {
        return range(maximumJointSpeed * 4, "Joint acceleration");
    }

    @Override
    public ValidationStrategy getBlendRadiusValidator() {
        return range(maximumBlendRadius, "Blend radius");
    }

    /** At most six hours. */
    @Override
    public ValidationStrategy getTimeValidator() {
        return range(6 * 3600, "Time");
    }

    /** A letter, then letters, digits or underscores. */
    @Override
    public ValidationStrategy getWaypointNameValidator() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                return text != null && text.matches("[A-Za-z][A-Za-z0-9_]*");
            }

            @Override
            public String getErrorMessage(String text) {
                return "Not a valid name: " + text;
            }
        };
    }
}
