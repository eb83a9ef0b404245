/*
 * Drives the waypoint card through its Swing controls and checks what each control writes into the
 * WaypointNode and the NamingService. Each test builds a WaypointHost, which inserts waypoints
 * into one move and returns a card already entered with the node. Components are found by name,
 * text or type with the host's static search helpers. Most tests run the same steps twice, once
 * with a host for g5 and once for g3, so both card variants the builder returns must behave alike,
 * while the last two tests use the G3WaypointCard only.
 */
package com.ur.program.waypoint;

import com.ur.domain.services.NamingService;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.waypoint.infrastructure.G3WaypointCard;
import com.ur.swing.number.NumberField;

import gui.commandpanels.WaypointCard;
import gui.program.WaypointNode;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.Test;

import static com.ur.program.waypoint.WaypointHost.all;
import static com.ur.program.waypoint.WaypointHost.button;
import static com.ur.program.waypoint.WaypointHost.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WaypointCardTest {

    @Test
    public void typeComboSetsTheTypeAndVariableWaypointsLeaveTheNamingService() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            WaypointCard card = host.card(WaypointCard.class, node);
            NamingService names = host.builder.get(NamingService.class);
            JComboBox<?> type = named(card, JComboBox.class, WaypointCard.SELECT_WAYPOINT_TYPE);

            // Picking RELATIVE in the combo sets the node's type at once; re-entering the card
            // rebuilds its panel, and the only check is that some radio button exists.
            type.setSelectedItem(PositionNodeType.RELATIVE);
            assertEquals(PositionNodeType.RELATIVE, node.getType());
            card.enter(node);
            assertTrue(all(card, JRadioButton.class, b -> true).size() > 0);

            // A VARIABLE waypoint no longer holds its own name, so Waypoint_1 must be gone from
            // the naming service.
            type.setSelectedItem(PositionNodeType.VARIABLE);
            assertEquals(PositionNodeType.VARIABLE, node.getType());
            assertTrue(names.getEntitiesWithName("Waypoint_1").isEmpty());

            // Another waypoint now takes Waypoint_1, so going back to FIXED must register the node
            // under a fresh name, here Waypoint_2, held by exactly one entity.
            host.waypoint("Waypoint_1", 0.2);
            type.setSelectedItem(PositionNodeType.FIXED);
            assertEquals(PositionNodeType.FIXED, node.getType());
            assertEquals("Waypoint_2", node.getName());
            assertEquals(1, names.getEntitiesWithName("Waypoint_2").size());
        }
    }

    @Test
    public void anUndefinedWaypointIsShownAsFixedAfterAVariableOne() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode variable = host.waypoint("Waypoint_1", 0.1);
            variable.setType(PositionNodeType.VARIABLE);
            WaypointCard card = host.card(WaypointCard.class, variable);
            // The card was last entered with a VARIABLE node; a waypoint with no position must
            // then show FIXED rather than keep the previous selection.
            card.enter(host.waypoint("Waypoint_2", null));
            assertEquals(PositionNodeType.FIXED, named(card, JComboBox.class, WaypointCard.SELECT_WAYPOINT_TYPE).getSelectedItem());
        }
    }

    @Test
    public void stopOrBlendAndTheBlendRadiusWriteTheNode() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            WaypointCard card = host.card(WaypointCard.class, node);
            JRadioButton stop = (JRadioButton) button(card, "stopAtThisPoint");
            JRadioButton blend = (JRadioButton) button(card, "blendWithRadius");
            // The radius is the NumberField whose parent's class is exactly javax.swing.Box; a
            // field inside a subclass of Box would not match.
            NumberField radius = all(card, NumberField.class, field -> field.getParent() != null
                    && field.getParent().getClass() == javax.swing.Box.class).get(0);

            blend.doClick();
            assertFalse(node.isUseSharedBlendParameter());
            assertTrue(radius.isEnabled());
            // The field is in millimetres and the node in metres, so 20 typed is stored as 20 /
            // 1000 = 0.02; postActionEvent commits the text as Enter would.
            radius.setText("20");
            radius.postActionEvent();
            assertEquals(0.02, node.getBlendRadius(), 1e-9);

            stop.doClick();
            assertTrue(node.isUseSharedBlendParameter());
            assertFalse(radius.isEnabled());
        }
    }

    @Test
    public void advancedOptionsWriteTheNodeInJointUnitsUnderAMoveJ() {
        for (boolean g5 : new boolean[] {true, false}) {
            WaypointHost host = new WaypointHost(g5);
            WaypointNode node = host.waypoint("Waypoint_1", 0.1);
            WaypointCard card = host.card(WaypointCard.class, node);

            // The time option turns on a per-waypoint next-motion time and leaves the shared
            // parameters; the typed 3 is stored unchanged.
            named(card, JRadioButton.class, WaypointCard.TIME_OPTION).doClick();
            assertTrue(node.isSpecifyNextMotionTime());
            assertFalse(node.isUsingSharedParameters());
            NumberField time = named(card, NumberField.class, WaypointCard.TIME_FIELD);
            time.setText("3");
            time.postActionEvent();
            assertEquals(3, node.getNextMotionTime(), 1e-9);

            // The speed field opens at 60.0 and takes degrees, while the node holds radians: 45 *
            // pi / 180 = pi / 4 and 90 * pi / 180 = pi / 2.
            named(card, JRadioButton.class, WaypointCard.SPEED_AND_ACCELERATION_OPTION).doClick();
            assertFalse(node.isSpecifyNextMotionTime());
            NumberField speed = named(card, NumberField.class, WaypointCard.SPEED_FIELD);
            assertTrue(speed.isEnabled());
            assertEquals("60.0", speed.getText());
            speed.setText("45");
            speed.postActionEvent();
            assertEquals(Math.PI / 4, node.getSpeed(), 1e-9);
            NumberField acceleration = named(card, NumberField.class, WaypointCard.ACCELERATION_FIELD);
            acceleration.setText("90");
            acceleration.postActionEvent();
            assertEquals(Math.PI / 2, node.getAcceleration(), 1e-9);

            named(card, JRadioButton.class, WaypointCard.SHARED_PARAMETERS_OPTION).doClick();
            assertTrue(node.isUsingSharedParameters());
            assertFalse(speed.isEnabled());
        }
    }

    @Test
    public void g3AddsWaypointsBeforeAndAfterAndRemovesThisOne() {
        // Only the g3 host is used, and the card must be a G3WaypointCard for the cast to pass.
        WaypointHost host = new WaypointHost(false);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        G3WaypointCard card = (G3WaypointCard) host.card(WaypointCard.class, node);

        // The node ends in the middle of three children; the waypoint added before gets Waypoint_2
        // and the one added after Waypoint_3, so names follow click order, not position.
        button(card, "Add_waypoint_before").doClick();
        button(card, "Add_waypoint_after").doClick();
        assertEquals(3, host.move.getChildCount());
        assertSame(node, host.move.getChildAt(1));
        assertEquals("Waypoint_2", ((WaypointNode) host.move.getChildAt(0)).getName());
        assertEquals("Waypoint_3", ((WaypointNode) host.move.getChildAt(2)).getName());

        // Removing the node leaves two children and frees its name Waypoint_1.
        button(card, "Remove_this_waypoint").doClick();
        assertEquals(2, host.move.getChildCount());
        assertFalse(host.builder.get(NamingService.class).isNameUsed(WaypointNode.class, "Waypoint_1"));
    }

    @Test
    public void g3WaypointButtonsAreDisabledInACircleMove() {
        WaypointHost host = new WaypointHost(false);
        // The waypoint is inserted into the move, then added to a circle move under it; in that
        // nesting the remove button must be disabled.
        gui.program.CircleMoveNode circle = new gui.program.CircleMoveNode();
        host.move.add(circle);
        WaypointNode node = host.waypoint("Waypoint_1", 0.1);
        circle.add(node);
        assertFalse(button(host.card(WaypointCard.class, node), "Remove_this_waypoint").isEnabled());
    }
}
