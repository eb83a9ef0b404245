/*
 * Tests the move-tab strategies that the builders bind for waypoint nodes. strategyFor asks each
 * bound MoveTabPointStrategy whether it handles a node and asserts that at most one does. robotAt
 * and standAt build robot states whose six joints and tool x all take one number. A stub
 * MoveTabPanel and a JointPaintStrategy lambda append "ok cancel" and "hide targets" to the shared
 * moveTab list, so tests can check what a strategy does on entry. The panel also hands out a real
 * MoveTabRobotModel for checking the displayed TCP.
 */
package com.ur.program.waypoint;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.JointPaintStrategy;
import com.ur.polyscope.move.MoveTabPanel;
import com.ur.polyscope.move.MoveTabPointStrategy;
import com.ur.polyscope.move.MoveTabRobotModel;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.view.tcp.core.TCP;

import gui.program.G3Position;
import gui.program.WaypointNode;
import gui.program.services.TCPReference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MoveTabStrategiesTest {

    /**
     * Steps recorded by the stubs, in call order; the loop tests clear it after each pass.
     */
    private final List<String> moveTab = new ArrayList<>();
    private final MoveTabRobotModel robotModel = new MoveTabRobotModel();
    private final JointPaintStrategy paint = () -> moveTab.add("hide targets");
    private final MoveTabPanel panel = new MoveTabPanel() {
        public void showOkCancelPanel() {
            moveTab.add("ok cancel");
        }

        public MoveTabRobotModel getRobotModel() {
            return robotModel;
        }
    };

    /** The strategy the move tab picks for the node, as the host picks among the bound ones. */
    static MoveTabPointStrategy strategyFor(WaypointHost host, Object node) {
        // Stays null when no strategy fits, as for the move node itself, and the assertion fails
        // when a second one fits.
        MoveTabPointStrategy result = null;
        for (MoveTabPointStrategy each : host.builder.getExtensions(MoveTabPointStrategy.class)) {
            if (each.useStrategy(node)) {
                assertNull("one strategy fits", result);
                result = each;
            }
        }
        return result;
    }

    /**
     * For example, robotAt(0.5) gives all joints 0.5 and a tool pose of (0.5, 0, 0, 0, 0, 0). Each
     * call builds a new state, so two calls give equal but separate objects.
     */
    static RobotState robotAt(double joint) {
        RobotState state = new RobotState();
        state.jointPosition = new JointPositionVector(joint, joint, joint, joint, joint, joint);
        state.tool = new Pose(joint, 0, 0, 0, 0, 0);
        return state;
    }

    /** The robot as the move tab leaves it: at these joint angles, with the tool pose that it reports with them. */
    static RobotState standAt(double joint) {
        // The state from getLatestRobotState is changed and returned. The test below calls
        // standAt(0) after setPosition, so the node is checked after that state has moved on.
        RobotState robot = RobotState.getLatestRobotState();
        robot.jointPosition = robotAt(joint).jointPosition;
        robot.tool = robotAt(joint).tool;
        return robot;
    }

    @Test
    public void positionStrategyStoresTheRobotsJointsAndToolPoseOnTheNode() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", null);
            MoveTabPointStrategy strategy = strategyFor(host, node);
            assertTrue(strategy.getClass().getSimpleName(), strategy.getClass().getSimpleName().endsWith("PositionNodeMoveTabStrategy"));
            assertNull(strategyFor(host, host.move));

            // Entering hides the targets and then shows the OK and Cancel panel, in that order.
            // setPosition stores the joints, the FIXED type and the tool x of 0.5.
            strategy.onEnter(node, paint, panel);
            strategy.setPosition(node, standAt(0.5));
            standAt(0);
            assertEquals(robotAt(0.5).jointPosition, node.getJointPositionVector());
            assertEquals(PositionNodeType.FIXED, node.getType());
            assertEquals(0.5, node.getPose().getX(), 1e-9);
            assertEquals(List.of("hide targets", "ok cancel"), moveTab);
            // Cleared so the next builder's pass starts from an empty record.
            moveTab.clear();
        }
    }

    /**
     * The move carries a gripper TCP and does not use the active one, and entering a waypoint
     * under it shows that TCP on the robot model.
     */
    @Test
    public void positionStrategyShowsTheMovesTcp() {
        WaypointHost host = new WaypointHost(true);
        TCP tcp = new TCP("gripper", new Pose(0, 0, 0.1, 0, 0, 0));
        host.move.setTCPSettings(new TCPReference(tcp), false);
        WaypointNode node = host.waypoint("Waypoint_1", null);
        strategyFor(host, node).onEnter(node, paint, panel);
        assertSame(tcp, robotModel.getDisplayedTCP());
    }

    /**
     * The RELATIVE type picks the relative strategy. Before entry, the shadow joints are those of
     * the latest robot state. On setPosition, that point becomes the from-point and robotAt(0.5)
     * becomes the target.
     */
    @Test
    public void relativeStrategyStoresTheFromPointTakenOnEntryAndTheTarget() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", null);
            node.setType(PositionNodeType.RELATIVE);
            MoveTabPointStrategy strategy = strategyFor(host, node);
            assertTrue(strategy.getClass().getSimpleName().endsWith("RelativeWaypointMoveTabStrategy"));

            assertEquals(RobotState.getLatestRobotState().jointPosition, strategy.getShadowJPV(node));
            strategy.onEnter(node, paint, panel);
            strategy.setPosition(node, robotAt(0.5));
            assertEquals(RobotState.getLatestRobotState().jointPosition, node.getRelativeFromJointPositionVector());
            assertEquals(robotAt(0.5).jointPosition, node.getJointPositionVector());
            assertEquals(PositionNodeType.RELATIVE, node.getType());
        }
    }

    @Test
    public void relativeStrategyKeepsADefinedFromPointAndHidesTargetsWhileTeachingIt() {
        WaypointHost host = new WaypointHost(true);
        WaypointNode node = host.waypoint("Waypoint_1", null);
        node.setType(PositionNodeType.RELATIVE);
        // A from-point of all ones is already set, so the strategy shows it as the shadow and
        // setPosition keeps it.
        JointPositionVector from = new JointPositionVector(1, 1, 1, 1, 1, 1);
        node.setRelativeFromPosition(new G3Position(from, null));
        MoveTabPointStrategy strategy = strategyFor(host, node);

        assertEquals(from, strategy.getShadowJPV(node));
        strategy.onEnter(node, paint, panel);
        strategy.setPosition(node, robotAt(0.5));
        assertEquals(from, node.getRelativeFromJointPositionVector());

        // While the from-point is being taught, no shadow is shown, and entering still hides the
        // targets and shows OK and Cancel.
        node.isGettingFromPosition = true;
        assertNull(strategy.getShadowJPV(node));
        moveTab.clear();
        strategy.onEnter(node, paint, panel);
        assertEquals(List.of("hide targets", "ok cancel"), moveTab);
    }
}
