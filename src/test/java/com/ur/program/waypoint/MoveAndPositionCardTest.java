/*
 * Tests the move and position cards in both G5 and G3 form, looping over the two where a test
 * applies to both. A WaypointHost builds a program with a move node, adds waypoints and hands out
 * cards already entered on a node. The tests drive combos, number fields and buttons, then check
 * the move or waypoint node. Some tests replace the static URDialogCreator.confirmation and
 * TextFieldUtils.prompt hooks to answer dialogs. The fields below capture both hooks when the
 * instance is created, and the @After method puts them back, so a replacement does not reach later
 * tests.
 */
package com.ur.program.waypoint;

import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.number.NumberField;
import com.ur.swing.text.TextFieldUtils;
import com.ur.view.tcp.core.TCP;

import gui.commandpanels.MoveCard;
import gui.commandpanels.PositionCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.PatternCard;
import gui.installation.RobotInstallationLookupService;
import gui.program.CircleMoveNode;
import gui.program.MotionDefiningNode.MotionType;
import gui.program.MotionDefiningNode.PositionType;
import gui.program.PatternNode;
import gui.program.WaypointNode;
import gui.program.services.GeomFeatureReference;
import gui.tools.ConfirmationMessage;
import gui.tools.URDialogCreator;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import static com.ur.program.waypoint.WaypointHost.all;
import static com.ur.program.waypoint.WaypointHost.button;
import static com.ur.program.waypoint.WaypointHost.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MoveAndPositionCardTest {

    /**
     * Read when JUnit creates the instance, before any test body swaps the hook.
     */
    private final Function<ConfirmationMessage, DialogReturnValue> confirmation = URDialogCreator.confirmation;
    private final UnaryOperator<String> prompt = TextFieldUtils.prompt;

    @After
    public void restoreDialogs() {
        URDialogCreator.confirmation = confirmation;
        TextFieldUtils.prompt = prompt;
    }

    /**
     * The motion-type combo has a different component name in each build.
     */
    private static String motionTypeName(boolean g5) {
        return g5 ? "motionType.G5MoveCard" : "MOVE_TYPE_COMBO.MoveCard";
    }

    /**
     * The move starts as a PROCESS_MOVE with two children: a waypoint and a circle move.
     */
    @Test
    public void leavingMovePAsksAndDeletesTheCircleMoves() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            host.move.setMotionType(MotionType.PROCESS_MOVE);
            host.waypoint("Waypoint_1", 0.1);
            host.move.add(new CircleMoveNode());
            MoveCard card = host.card(MoveCard.class, host.move);
            JComboBox<?> motion = named(card, JComboBox.class, motionTypeName(g5));

            // Answering Cancel keeps both the old motion type and both children.
            URDialogCreator.confirmation = message -> DialogReturnValue.CANCEL;
            motion.setSelectedItem(MotionType.LINEAR_MOVE);
            assertEquals(MotionType.PROCESS_MOVE, host.move.getMotionType());
            assertEquals(2, host.move.getChildCount());

            // Answering OK applies the new type and removes the circle move, leaving one child,
            // and the move becomes the program's selection.
            URDialogCreator.confirmation = message -> DialogReturnValue.OK;
            motion.setSelectedItem(MotionType.JOINT_MOVE);
            assertEquals(MotionType.JOINT_MOVE, host.move.getMotionType());
            assertEquals(1, host.move.getChildCount());
            assertSame(host.move, host.program.getSelected());
        }
    }

    @Test
    public void tcpFeatureSpeedAccelerationAndBlendWriteTheMoveAndResetRestoresThem() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            host.move.setMotionType(MotionType.PROCESS_MOVE);
            MoveCard card = host.card(MoveCard.class, host.move);
            TCP tcp = host.builder.get(RobotInstallationLookupService.class).getTCPSettings().getAllTCPs().get(0);

            JComboBox<?> tcps = named(card, JComboBox.class, MoveCard.TCP_COMBO_BOX);
            // Choosing a specific TCP stores a reference to it and clears use-active; the
            // USE_ACTIVE_TCP preset sets the flag again.
            tcps.setSelectedItem(tcp);
            assertSame(tcp, host.move.getTcpReference().dereference());
            assertFalse(host.move.isUseActiveTCP());
            tcps.setSelectedItem(TCP.Preset.USE_ACTIVE_TCP);
            assertTrue(host.move.isUseActiveTCP());

            // The feature combo is the first one whose first item is a GeomFeatureReference.
            JComboBox<?> features = all(card, JComboBox.class, combo -> combo.getItemCount() > 0
                    && combo.getItemAt(0) instanceof GeomFeatureReference).get(0);
            features.setSelectedIndex(1);
            assertSame(features.getItemAt(1), host.move.getFeatureReference());

            // Speed, acceleration and blend are the width-6 NumberFields, in that order.
            // postActionEvent commits the typed text. Each stored value is a thousandth of the
            // typed one, for example 500 gives 0.5 and 25 gives 0.025.
            NumberField speed = all(card, NumberField.class, field -> field.getColumns() == 6).get(0);
            speed.setText("500");
            speed.postActionEvent();
            assertEquals(0.5, host.move.getSpeed(), 1e-9);
            NumberField acceleration = all(card, NumberField.class, field -> field.getColumns() == 6).get(1);
            acceleration.setText("700");
            acceleration.postActionEvent();
            assertEquals(0.7, host.move.getAcceleration(), 1e-9);
            NumberField blend = all(card, NumberField.class, field -> field.getColumns() == 6).get(2);
            blend.setText("25");
            blend.postActionEvent();
            assertEquals(0.025, host.move.getSharedProcessMoveBlendRadius(), 1e-9);

            // Reset stores a blend of 0.001 and shows it as "1.0", the same factor of 1000.
            named(card, JButton.class, MoveCard.RESET).doClick();
            assertEquals(0.001, host.move.getSharedProcessMoveBlendRadius(), 1e-9);
            assertEquals("1.0", blend.getText());
        }
    }

    /**
     * The first speed and acceleration shown, 60 and 80, match the joint figures checked at the
     * end. Linear moves show 250 and 1200, and reset after typing 500 stores 0.25 and shows
     * "250.0". Switching to joint stores toRadians(60), about 1.0472, so joint speed is shown in
     * degrees and stored in radians.
     */
    @Test
    public void eachMoveKindShowsItsOwnSpeedAndAccelerationAndResetRestoresThatKindsDefaults() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            MoveCard card = host.card(MoveCard.class, host.move);
            NumberField speed = all(card, NumberField.class, field -> field.getColumns() == 6).get(0);
            NumberField acceleration = all(card, NumberField.class, field -> field.getColumns() == 6).get(1);
            assertEquals(Arrays.asList("60.0", "80.0"), Arrays.asList(speed.getText(), acceleration.getText()));

            named(card, JComboBox.class, motionTypeName(g5)).setSelectedItem(MotionType.LINEAR_MOVE);
            assertEquals(Arrays.asList("250.0", "1200.0"), Arrays.asList(speed.getText(), acceleration.getText()));
            speed.setText("500");
            speed.postActionEvent();
            named(card, JButton.class, MoveCard.RESET).doClick();
            assertEquals(0.25, host.move.getSpeed(), 1e-9);
            assertEquals("250.0", speed.getText());

            named(card, JComboBox.class, motionTypeName(g5)).setSelectedItem(MotionType.JOINT_MOVE);
            assertEquals(Math.toRadians(60), host.move.getSpeed(), 1e-4);
        }
    }

    /**
     * In both builds the button adds a CircleMoveNode as the first child with two waypoints. Only
     * the G3 card has the add-waypoint-after button, which puts a WaypointNode at index 1.
     */
    @Test
    public void addCircleMoveAddsOneThroughTwoWaypointsAndG3AddsAWaypoint() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            host.move.setMotionType(MotionType.PROCESS_MOVE);
            MoveCard card = host.card(MoveCard.class, host.move);
            named(card, JButton.class, "ADD_CIRCLEMOVE_WAYPOINT." + (g5 ? "G5MoveCard" : "MoveCard")).doClick();
            assertEquals(2, ((CircleMoveNode) host.move.getChildAt(0)).getChildCount());
            if (!g5) {
                named(card, JButton.class, "ADD_WAYPOINT_AFTER.MoveCard").doClick();
                assertTrue(host.move.getChildAt(1) instanceof WaypointNode);
            }
        }
    }

    /**
     * G5 only. Ticking joint angles sets that position type and disables the TCP combo. After
     * switching to a linear move, the box keeps a not-supported tooltip key.
     */
    @Test
    public void g5JointAnglesCheckboxSetsThePositionTypeAndDisablesTheTcp() {
        WaypointHost host = new WaypointHost(true);
        MoveCard card = host.card(MoveCard.class, host.move);
        JCheckBox jointAngles = (JCheckBox) button(card, "jointAngles");
        assertTrue(jointAngles.isEnabled());
        jointAngles.doClick();
        assertEquals(PositionType.JOINT_ANGLES, host.move.getPositionType());
        assertFalse(named(card, JComboBox.class, MoveCard.TCP_COMBO_BOX).isEnabled());

        named(card, JComboBox.class, motionTypeName(true)).setSelectedItem(MotionType.LINEAR_MOVE);
        assertEquals("jointAnglesNotSupported", jointAngles.getToolTipText());
    }

    /**
     * The waypoint sits inside a LINE pattern under the move. The stubbed prompt answers "Corner"
     * whatever the current name is.
     */
    @Test
    public void positionCardRenamesMovesHereAndChangesThePosition() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            PatternNode line = new PatternNode();
            line.setDimensionality(PatternNode.Type.LINE);
            host.move.add(line);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            line.add(node);
            PositionCard card = host.card(PositionCard.class, node);

            TextFieldUtils.prompt = current -> "Corner";
            (g5 ? named(card, JButton.class, "GeomCardRenameWaypointButton") : button(card, "Rename")).doClick();
            assertEquals("Corner", node.getName());

            (g5 ? named(card, JButton.class, "moveRobotHere.WaypointCard") : button(card, "Move_robot_here")).doClick();
            (g5 ? named(card, JButton.class, "setWaypoint.WaypointCard") : named(card, JButton.class, "specifyCornerPosition.G3PositionCard")).doClick();
            // The two clicks add, in order, the AutoMoveTab with the waypoint's joints and then
            // the MoveTab with the node. G5 labels the step as position 1 of the line, and G3
            // shows the new name as an HTML heading.
            assertEquals(Arrays.asList(AutoMoveTab.class, node.getJointPositionVector(), MoveTab.class, node), host.flips);
            if (g5) {
                assertEquals(1, all(card, JLabel.class, label -> "Move the robot to position 1 of the line".equals(label.getText())).size());
            } else {
                assertEquals(1, all(card, JLabel.class, label -> "<html><h1>Corner</h1></html>".equals(label.getText())).size());
            }
        }
    }

    /**
     * G3 only. Because Waypoint_1 already exists, the line's two new waypoints are named
     * Waypoint_2 and Waypoint_3.
     */
    @Test
    public void patternPositionsGetNumberedNamesAndAreTaughtApart() {
        WaypointHost host = new WaypointHost(false);
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);
        PatternNode line = new PatternNode();
        host.move.add(line);
        NewPatternCard card = host.card(NewPatternCard.class, line);
        FlippablePanel cards = new FlippablePanel();
        cards.addCardPanel(card);
        cards.addCardPanel(new PatternCard());
        button(card, "Line").doClick();
        WaypointNode first = (WaypointNode) line.getChildAt(0);
        WaypointNode second = (WaypointNode) line.getChildAt(1);
        assertEquals(Arrays.asList("Waypoint_2", "Waypoint_3"), Arrays.asList(first.getName(), second.getName()));

        // Teaching only the second position at 0.4 sets its x from the tool pose; the first stays
        // undefined and Waypoint_1 keeps 0.1.
        MoveTabStrategiesTest.strategyFor(host, second).setPosition(second, MoveTabStrategiesTest.robotAt(0.4));
        assertEquals(0.4, second.getPose().getX(), 1e-9);
        assertTrue(first.isUndefined());
        assertEquals(0.1, waypoint.getPose().getX(), 1e-9);
    }

    /**
     * A waypoint made with a null position shows the Specify button on the G3 card.
     */
    @Test
    public void g3PositionCardAsksToSpecifyAnUndefinedPosition() {
        WaypointHost host = new WaypointHost(false);
        PositionCard card = host.card(PositionCard.class, host.waypoint("Waypoint_1", null));
        assertEquals(1, all(card, JButton.class, b -> "Specify_the_Position".equals(b.getText())).size());
    }
}
