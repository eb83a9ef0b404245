/*
 * Checks the panels inside the waypoint card for the fixed, relative and variable types, and the
 * link view that renames a waypoint or shares a name with another one. Dialogs are captured rather
 * than shown: answerDialogs points the static message hooks at the messages list, tests replace
 * the prompt and pose-editor hooks with fixed answers, and restoreDialogs puts all four saved
 * hooks back and clears the installation-variables property. Card changes are read from the host's
 * flips list, which holds each card class followed by what it was entered with. Several tests
 * repeat their steps for a g5 and a g3 host.
 */
package com.ur.program.waypoint;

import com.ur.domain.services.NamingService;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.MoveTabPointStrategy;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.move.poseeditor.PoseEditorPanel;
import com.ur.polyscope.move.poseeditor.PoseRequest;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.swing.CardPanel;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.text.TextFieldUtils;
import com.ur.view.domain.program.services.EditProgramService;

import gui.commandpanels.WaypointCard;
import gui.installation.VariableLookupService;
import gui.program.G3Position;
import gui.program.ProgramNode;
import gui.program.ProgramUndoRedoService;
import gui.program.MotionDefiningNode;
import gui.program.Variable;
import gui.program.WaypointNode;
import gui.program.services.GeomFeatureVariable;
import gui.program.services.InstallationVariableReference;
import gui.tools.URDialogCreator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.ur.program.waypoint.WaypointHost.all;
import static com.ur.program.waypoint.WaypointHost.button;
import static com.ur.program.waypoint.WaypointHost.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WaypointPanelsTest {

    private final List<String> messages = new ArrayList<>();

    /**
     * The hooks as they were before the test, saved when the instance is built so restoreDialogs
     * can put back any that a test replaced.
     */
    private final Consumer<String> messageDialog = URDialogCreator.messageDialog;
    private final BiConsumer<Component, String> display = DisplayMessageFactory.display;
    private final UnaryOperator<String> prompt = TextFieldUtils.prompt;
    private final Function<PositionReference, PoseRequest> editor = PoseEditorPanel.editor;

    @Before
    public void answerDialogs() {
        // Only the two message hooks are set here; tests that need prompt or editor set those
        // themselves.
        URDialogCreator.messageDialog = messages::add;
        DisplayMessageFactory.display = (component, message) -> messages.add(message);
    }

    @After
    public void restoreDialogs() {
        URDialogCreator.messageDialog = messageDialog;
        DisplayMessageFactory.display = display;
        TextFieldUtils.prompt = prompt;
        PoseEditorPanel.editor = editor;
        // The variable panel test sets this property before building its host; system properties
        // last for the whole JVM, so it is cleared here.
        System.clearProperty("polyscope.installation.variables");
    }

    /**
     * Takes the first button whose Action has the given simple class name; get(0) throws
     * IndexOutOfBoundsException when none matches.
     */
    private static AbstractButton action(WaypointCard card, String actionClass) {
        return all(card, AbstractButton.class, b -> b.getAction() != null && b.getAction().getClass().getSimpleName().equals(actionClass)).get(0);
    }

    @Test
    public void fixedPanelSetsEditsAndMovesHere() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            WaypointCard card = host.card(WaypointCard.class, node);

            named(card, JButton.class, WaypointCard.SET_WAYPOINT).doClick();
            assertEquals(Arrays.asList(MoveTab.class, node), host.flips);

            // The editor hook answers with joints 1 to 6 and tool x 0.3; the edit button is found
            // by text on g5 and by name on g3, and both must write the answer into the node.
            PoseEditorPanel.editor = reference -> new PoseRequest(new JointPositionVector(1, 2, 3, 4, 5, 6), new Pose(0.3, 0.2, 0.1, 0, 0, 0));
            (g5 ? button(card, "editPose") : named(card, JButton.class, "changeThisWaypointButton")).doClick();
            assertEquals(0.3, node.getPose().getX(), 1e-9);
            assertEquals(new JointPositionVector(1, 2, 3, 4, 5, 6), node.getJointPositionVector());

            // Cleared so the check sees only the move-here request, which hands the auto-move tab
            // the node's joint vector.
            host.flips.clear();
            named(card, JButton.class, WaypointCard.MOVE_ROBOT_HERE).doClick();
            assertEquals(Arrays.asList(AutoMoveTab.class, node.getJointPositionVector()), host.flips);

            // With the node at the robot's latest joint position, move here shows
            // robotIsAlreadAtThisWaypoint; messages is cleared for the next pass.
            node.setPosition(new G3Position(RobotState.getLatestRobotState().jointPosition, null));
            named(card, JButton.class, WaypointCard.MOVE_ROBOT_HERE).doClick();
            assertEquals(Arrays.asList("robotIsAlreadAtThisWaypoint"), messages);
            messages.clear();
        }
    }

    @Test
    public void g5PoseEditorStoresJointAnglesAloneWhenTheMoveIgnoresTheTcp() {
        WaypointHost host = new WaypointHost(true);
        // Under a JOINT_ANGLES move the same answer keeps only the joints and leaves the pose
        // null.
        host.move.setPositionType(MotionDefiningNode.PositionType.JOINT_ANGLES);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        WaypointCard card = host.card(WaypointCard.class, node);
        PoseEditorPanel.editor = reference -> new PoseRequest(new JointPositionVector(1, 2, 3, 4, 5, 6), new Pose(0.3, 0.2, 0.1, 0, 0, 0));
        button(card, "editPose").doClick();
        assertEquals(new JointPositionVector(1, 2, 3, 4, 5, 6), node.getJointPositionVector());
        assertNull(node.getPose());
    }

    @Test
    public void poseEditorWithoutAToolPoseLeavesTheWaypoint() {
        WaypointHost host = new WaypointHost(false);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        WaypointCard card = host.card(WaypointCard.class, node);
        // An answer without a tool pose leaves the waypoint's pose at x 0.1.
        PoseEditorPanel.editor = reference -> new PoseRequest(new JointPositionVector(1, 2, 3, 4, 5, 6), null);
        named(card, JButton.class, "changeThisWaypointButton").doClick();
        assertEquals(0.1, node.getPose().getX(), 1e-9);
    }

    @Test
    public void relativePanelShowsDistanceAndAngleAndSetsAndMovesToBothPoints() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            node.setType(PositionNodeType.RELATIVE);
            // From point x 0.1, y 0.1, rz pi/2 and waypoint x 0.1, y 0, rz 0: the gap of 0.1 m
            // shows as 100.0 mm and the turn pi/2 as 90.0 degrees.
            node.setRelativeFromPosition(new G3Position(new JointPositionVector(1, 1, 1, 1, 1, 1), new Pose(0.1, 0.1, 0, 0, 0, Math.PI / 2)));
            WaypointCard card = host.card(WaypointCard.class, node);

            // G3 shows the host's texts, which the stand-in answers with their names and values.
            String distance = g5 ? "<html><h1>100.0 unitMm</h1></html>" : "measuredDistance 100.0 unitMm";
            String angle = g5 ? "<html><h1>90.0 unitDegrees</h1></html>" : "measuredAngle 90.0 unitDegrees";
            assertEquals(1, all(card, JLabel.class, label -> distance.equals(label.getText())).size());
            assertEquals(1, all(card, JLabel.class, label -> angle.equals(label.getText())).size());

            CardPanel relative = all(card, CardPanel.class, panel -> panel.getClass().getSimpleName().endsWith("WaypointRelativeTypePanel")).get(0);
            // The first Set and Move here buttons serve the from point and the second ones the
            // waypoint: Set on the first marks isGettingFromPosition, on the second clears it.
            List<AbstractButton> set = all(relative, AbstractButton.class, b -> (g5 ? "Set" : "setThisPoint").equals(b.getText()));
            List<AbstractButton> move = all(relative, AbstractButton.class, b -> (g5 ? "Move here" : "moveRobotHere").equals(b.getText()));
            set.get(0).doClick();
            assertTrue(node.isGettingFromPosition);
            set.get(1).doClick();
            assertFalse(node.isGettingFromPosition);
            move.get(0).doClick();
            move.get(1).doClick();
            // Both Set clicks stack the move tab with the node; the move clicks hand the auto-move
            // tab the from joints, then the waypoint's joints.
            assertEquals(Arrays.asList(MoveTab.class, node, MoveTab.class, node, AutoMoveTab.class, node.getRelativeFromJointPositionVector(),
                    AutoMoveTab.class, node.getJointPositionVector()), host.flips);
        }
    }

    /** The from- and the to-point taught from the panel's Set buttons through the move tab's strategy, where the robot stands. */
    @Test
    public void relativePanelShowsTheDistanceBetweenTheFromAndTheToPointTaughtAtTwoPositions() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            // The waypoint starts without a position; each point is taught by pressing Set, then
            // driving the move tab's strategy at the spot given to standAt.
            WaypointNode node = host.waypoint("Waypoint_1", null);
            node.setType(PositionNodeType.RELATIVE);
            WaypointCard card = host.card(WaypointCard.class, node);
            CardPanel relative = all(card, CardPanel.class, panel -> panel.getClass().getSimpleName().endsWith("WaypointRelativeTypePanel")).get(0);
            List<AbstractButton> set = all(relative, AbstractButton.class, b -> (g5 ? "Set" : "setThisPoint").equals(b.getText()));
            MoveTabPointStrategy strategy = MoveTabStrategiesTest.strategyFor(host, node);

            set.get(0).doClick();
            strategy.onEnter(node, () -> { }, host.builder.get(MoveTab.class));
            strategy.setPosition(node, MoveTabStrategiesTest.standAt(0.1));
            set.get(1).doClick();
            strategy.onEnter(node, () -> { }, host.builder.get(MoveTab.class));
            strategy.setPosition(node, MoveTabStrategiesTest.standAt(0.4));
            MoveTabStrategiesTest.standAt(0);

            assertEquals(MoveTabStrategiesTest.robotAt(0.1).jointPosition, node.getRelativeFromJointPositionVector());
            assertEquals(MoveTabStrategiesTest.robotAt(0.4).jointPosition, node.getJointPositionVector());
            // Re-entering refreshes the label, which must read 300.0 mm for the spots 0.1 and 0.4
            // given to standAt, 0.3 apart.
            card.enter(node);
            String distance = g5 ? "<html><h1>300.0 unitMm</h1></html>" : "measuredDistance 300.0 unitMm";
            assertEquals(1, all(card, JLabel.class, label -> distance.equals(label.getText())).size());
        }
    }

    @Test
    public void relativePanelShowsUndefinedWithoutAFromPointAndDisablesItsMove() {
        WaypointHost host = new WaypointHost(true);
        // The waypoint has a position but no from point, so the distance reads distanceIsUndefined
        // and the first Move here button is disabled.
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        node.setType(PositionNodeType.RELATIVE);
        WaypointCard card = host.card(WaypointCard.class, node);
        assertEquals(1, all(card, JLabel.class, label -> "distanceIsUndefined".equals(label.getText())).size());
        CardPanel relative = all(card, CardPanel.class, panel -> panel.getClass().getSimpleName().endsWith("WaypointRelativeTypePanel")).get(0);
        assertFalse(all(relative, AbstractButton.class, b -> "Move here".equals(b.getText())).get(0).isEnabled());
    }

    @Test
    public void variablePanelSetsTheChosenVariableOfTheProgramOrInstallationWhichNamesTheWaypoint() {
        // Set before the host is built; the test expects it to give one installation variable
        // named count.
        System.setProperty("polyscope.installation.variables", "count=3");
        WaypointHost host = new WaypointHost(true);
        Variable pose = new Variable("pose_var");
        host.builder.get(VariableLookupService.class).add(pose);
        host.builder.get(VariableLookupService.class).add(new GeomFeatureVariable("no_feature", null));
        WaypointNode node = host.waypoint("Waypoint_1", null);
        node.setType(PositionNodeType.VARIABLE);
        WaypointCard card = host.card(WaypointCard.class, node);

        JComboBox<?> variables = named(card, JComboBox.class, "variableSelector.WaypointVariableTypePanel");
        JLabel warning = all(card, JLabel.class, label -> "notAValidPose".equals(label.getText())).get(0);
        // Index 0 clears the variable, index 2 is count and pose_var must be listed for
        // setSelectedItem to take it, so the feature variable without a feature is not among the
        // three items.
        assertEquals(3, variables.getItemCount());
        variables.setSelectedIndex(2);
        assertTrue(node.getVariable() instanceof InstallationVariableReference);
        // Choosing count stores a reference to the installation variable, names the waypoint after
        // it and shows notAValidPose; the pose variable hides the warning again.
        assertEquals("count", node.getName());
        assertTrue(warning.isVisible());
        variables.setSelectedItem(pose);
        assertSame(pose, node.getVariable());
        assertEquals("pose_var", node.toString());
        assertFalse(warning.isVisible());
        variables.setSelectedIndex(0);
        assertNull(node.getVariable());
    }

    @Test
    public void linkViewRenamesRejectingUsedOrInvalidNames() {
        WaypointHost host = new WaypointHost(true);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        host.waypoint("Waypoint_2", 0.2);
        WaypointCard card = host.card(WaypointCard.class, node);
        JButton rename = named(card, JButton.class, "GeomCardRenameWaypointButton");

        // The answers are tried in order and the node must end as Pick; Waypoint_2 is held by the
        // other waypoint and 1st begins with a digit.
        for (String typed : new String[] {"Waypoint_2", "1st", "Pick"}) {
            TextFieldUtils.prompt = current -> typed;
            rename.doClick();
        }
        assertEquals("Pick", node.getName());
    }

    @Test
    public void linkViewLinksToASameTypeWaypointAndUnlinksToAFreshName() throws Exception {
        WaypointHost host = new WaypointHost(true);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        WaypointNode other = host.waypoint("Waypoint_2", 0.2);
        WaypointCard card = host.card(WaypointCard.class, node);
        // The link list is the unnamed combo box with popup listeners; closing its popup applies
        // the selection.
        JComboBox<?> names = all(card, JComboBox.class, combo -> combo.getPopupMenuListeners().length > 0
                && combo.getName() == null).get(0);

        names.setSelectedItem("Waypoint_2");
        names.firePopupMenuWillBecomeInvisible();
        // An empty task run through invokeAndWait returns only after the events queued before it
        // have run.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Waypoint_2", node.getName());
        assertTrue(node.isLinkedTo(other));
        assertEquals(Arrays.asList("This waypoint is linked to Waypoint_2"), messages);
        assertTrue(names.isShowing() || names.getParent().isVisible());

        // Unlinking restores Waypoint_1 and leaves Waypoint_2 held by one entity.
        action(card, "UnlinkingAction").doClick();
        assertEquals("Waypoint_1", node.getName());
        assertFalse(node.isLinkedTo(other));
        assertEquals(1, host.builder.get(NamingService.class).getEntitiesWithName("Waypoint_2").size());

        // While unlinked the node stays at 0.2; relinking copies 0.5, and the partner's later move
        // to 0.7 is followed.
        other.setPosition(new G3Position(new JointPositionVector(0.5, 0, 0, 0, 0, 0), new Pose(0.5, 0, 0, 0, 0, 0)));
        assertEquals(0.2, node.getPose().getX(), 1e-9);
        names.setSelectedItem("Waypoint_2");
        names.firePopupMenuWillBecomeInvisible();
        assertTrue(node.isLinkedTo(other));
        assertEquals(0.5, node.getPose().getX(), 1e-9);
        other.setPosition(new G3Position(new JointPositionVector(0.7, 0, 0, 0, 0, 0), new Pose(0.7, 0, 0, 0, 0, 0)));
        assertEquals(0.7, node.getPose().getX(), 1e-9);
    }

    /** The link list opens on the node's own name; a partner that unlinked is linked to afresh. */
    @Test
    public void g3RelinksToAPartnerThatUnlinkedAndClosingTheListOnItsOwnNameLinksNothing() throws Exception {
        WaypointHost host = new WaypointHost(false);
        WaypointNode other = host.waypoint("Waypoint_1", 0.1);
        WaypointNode node = host.waypoint("Waypoint_2", 0.2);
        WaypointCard card = host.card(WaypointCard.class, node);
        JComboBox<?> names = all(card, JComboBox.class, combo -> combo.getPopupMenuListeners().length > 0 && combo.getName() == null).get(0);

        // On g3 the list opens on the node's own name Waypoint_2, and closing it there leaves the
        // pose at 0.2.
        action(card, "LinkingAction").doClick();
        assertEquals("Waypoint_2", names.getSelectedItem());
        names.firePopupMenuWillBecomeInvisible();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0.2, node.getPose().getX(), 1e-9);

        // Linking to Waypoint_1 frees Waypoint_2, which the partner takes when it unlinks; after
        // it moves to 0.5, linking to it again brings the node to 0.5 under that name.
        names.setSelectedItem("Waypoint_1");
        names.firePopupMenuWillBecomeInvisible();
        SwingUtilities.invokeAndWait(() -> { });
        card.enter(other);
        action(card, "UnlinkingAction").doClick();
        assertEquals("Waypoint_2", other.getName());
        other.setPosition(new G3Position(new JointPositionVector(0.5, 0, 0, 0, 0, 0), new Pose(0.5, 0, 0, 0, 0, 0)));

        card.enter(node);
        names.setSelectedItem("Waypoint_2");
        names.firePopupMenuWillBecomeInvisible();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Waypoint_2", node.getName());
        assertEquals(0.5, node.getPose().getX(), 1e-9);
    }

    @Test
    public void linkingIsOfferedOnlyWithAnotherUnsuppressedWaypointAndFollowsUndo() {
        WaypointHost host = new WaypointHost(false);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        WaypointCard card = host.card(WaypointCard.class, node);
        AbstractButton link = action(card, "LinkingAction");
        // With a single waypoint linking is disabled; the second waypoint counts only once the
        // card is re-entered.
        assertFalse(link.isEnabled());

        host.waypoint("Waypoint_2", 0.2);
        card.enter(node);
        assertTrue(link.isEnabled());
        // Suppressing child 1 of the move disables linking; undoing that re-enables it without
        // re-entering the card.
        host.builder.get(EditProgramService.class).suppressNode((ProgramNode) host.move.getChildAt(1));
        card.enter(node);
        assertFalse(link.isEnabled());

        host.builder.get(ProgramUndoRedoService.class).undo();
        assertTrue(link.isEnabled());
    }
}
