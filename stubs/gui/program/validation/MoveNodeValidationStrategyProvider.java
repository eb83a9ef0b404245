// Stand-in for the absent host program: the limits of a move's parameters, as validators of the shown values.
package gui.program.validation;

import com.google.inject.ImplementedBy;
import com.ur.swing.validation.ValidationStrategy;

import gui.program.validation.impl.WaypointNodeValidationStrategyProviderImpl;

@ImplementedBy(WaypointNodeValidationStrategyProviderImpl.class)
public interface MoveNodeValidationStrategyProvider {

    ValidationStrategy getCartesianJointSpeedLimitValidator();

    ValidationStrategy getCartesianJointAccelerationLimitValidator();

    ValidationStrategy getJointSpeedLimitValidator();

    ValidationStrategy getJointAccelerationLimitValidator();

    ValidationStrategy getBlendRadiusValidator();
}
