// Stand-in for the absent host program: the limits of a waypoint's parameters and name.
package gui.program.validation;

import com.google.inject.ImplementedBy;
import com.ur.swing.validation.ValidationStrategy;

import gui.program.validation.impl.WaypointNodeValidationStrategyProviderImpl;

@ImplementedBy(WaypointNodeValidationStrategyProviderImpl.class)
public interface WaypointNodeValidationStrategyProvider extends MoveNodeValidationStrategyProvider {

    ValidationStrategy getTimeValidator();

    ValidationStrategy getWaypointNameValidator();
}
