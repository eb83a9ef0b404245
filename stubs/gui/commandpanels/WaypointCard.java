// Stand-in for the absent host program: the base of the waypoint command's card, with its component names.
package gui.commandpanels;

import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;

import gui.program.WaypointNode;

public abstract class WaypointCard extends CommandPanel<WaypointNode> {

    public static final String SELECT_WAYPOINT_TYPE = "selectWaypointType.WaypointCard";
    public static final String SET_WAYPOINT = "setWaypoint.WaypointCard";
    public static final String MOVE_ROBOT_HERE = "moveRobotHere.WaypointCard";
    public static final String TIME_FIELD = "time.WaypointCard";
    public static final String SPEED_FIELD = "speed.WaypointCard";
    public static final String ACCELERATION_FIELD = "acceleration.WaypointCard";
    public static final String TIME_OPTION = "timeOption.WaypointCard";
    public static final String SPEED_AND_ACCELERATION_OPTION = "speedAndAccelerationOption.WaypointCard";
    public static final String SHARED_PARAMETERS_OPTION = "sharedParametersOption.WaypointCard";

    protected WaypointCard() {
        super(WaypointNode.class);
    }

    /** The field's radius, typed in mm, becomes the node's blend radius. */
    protected void parseBlendValue(NumberField field) {
        node.setBlendRadius(Units.convert_to_m(field.getText()));
    }
}
