/*
 * Drives the G3 force card against one ForceNode through its combos, text fields, checkboxes and
 * the teach-test button. Before each test the card comes from the "g3" builder, the node is
 * entered, and the second combo box is kept as the force type selector.
 * URDialogCreator.confirmation, a static hook, is set to throw, so any question the card asks
 * without a test expecting it fails the test. Tests that expect a question replace the hook with a
 * CANCEL or OK answer, and re-entering a node is how the card is made to re-read changed node
 * state.
 */
package com.ur.program.force.infrastructure;

import static com.ur.program.ForceSeekTesting.assertTeachTestRunsWhileFreedriveIsHeld;
import static com.ur.program.ForceSeekTesting.builder;
import static com.ur.program.ForceSeekTesting.button;
import static com.ur.program.ForceSeekTesting.find;
import static com.ur.program.ForceSeekTesting.only;
import static com.ur.program.ForceSeekTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.monitor.RobotState;
import com.ur.polyscope.viewfacade.program.ForceType;
import com.ur.swing.dialog.DialogReturnValue;

import gui.commandpanels.ForceCard;
import gui.program.ForceNode;
import gui.tools.URDialogCreator;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class G3ForceCardTest {

    private final ForceNode node = new ForceNode();
    private G3ForceCard card;
    private JComboBox<?> types;

    @Before
    public void enterCard() {
        card = (G3ForceCard) builder("g3").get(ForceCard.class);
        card.enter(node);
        // In G3 the type combo is the second combo box; the first is the feature combo.
        types = find(card, JComboBox.class).get(1);
        URDialogCreator.confirmation = message -> {
            throw new AssertionError("asked " + message.getMessage());
        };
    }

    @Test
    public void enteringShowsTheTypesPictureAndTheSimpleOrAdvancedCard() {
        assertTrue(only(card, G3FrameForceCard.class).isVisible());
        assertTrue(only(card, G3SimpleForceCard.class).isVisible());

        // The node changes outside the card, so enter is called again for the card to show the
        // POINT picture and the advanced card.
        node.setForceTypeAndAdjustValues(ForceType.POINT);
        card.enter(node);
        assertTrue(only(card, G3PointForceCard.class).isVisible());
        assertFalse(only(card, G3FrameForceCard.class).isVisible());
        assertTrue(only(card, G3AdvancedForceCard.class).isVisible());

        ForceNode motion = new ForceNode();
        motion.setForceTypeAndAdjustValues(ForceType.MOTION);
        card.enter(motion);
        // A MOTION node disables Teach_test, and re-entering the first node turns it back on.
        assertFalse("no teach test for motion", button(card, "Teach_test").isEnabled());
        card.enter(node);
        assertTrue(button(card, "Teach_test").isEnabled());
    }

    @Test
    public void featureComboSetsTheFeature() {
        find(card, JComboBox.class).get(0).setSelectedIndex(1);
        assertEquals("Tool", node.getFeatureReference().getName());
    }

    @Test
    public void typeComboSetsTheTypeAndAsksBeforeDroppingAdvancedSettings() {
        types.setSelectedItem(ForceType.FRAME);
        assertEquals(ForceType.FRAME, node.getForceType());
        assertTrue(only(card, G3AdvancedForceCard.class).isVisible());

        types.setSelectedItem(ForceType.SIMPLE);
        // Switching to SIMPLE while no advanced selection is set must not ask; the throwing hook
        // would fail the test if it did.
        assertEquals("no advanced settings, no question", ForceType.SIMPLE, node.getForceType());

        types.setSelectedItem(ForceType.FRAME);
        // Ticking the first axis makes an advanced setting that switching to SIMPLE would drop, so
        // the next switch must ask.
        find(only(card, G3AdvancedForceCard.class), JCheckBox.class).get(0).doClick();
        URDialogCreator.confirmation = message -> DialogReturnValue.CANCEL;
        types.setSelectedItem(ForceType.SIMPLE);
        // On CANCEL both the node and the combo keep FRAME.
        assertEquals(ForceType.FRAME, node.getForceType());
        assertEquals(ForceType.FRAME, types.getSelectedItem());
        assertTrue(only(card, G3AdvancedForceCard.class).isVisible());

        URDialogCreator.confirmation = message -> DialogReturnValue.OK;
        types.setSelectedItem(ForceType.SIMPLE);
        assertEquals(ForceType.SIMPLE, node.getForceType());
        // On OK the switch goes through and the first axis selection is reset to 0.
        assertEquals(0, node.getSelection(0));

        types.setSelectedItem(ForceType.MOTION);
        assertFalse("no teach test for motion", button(card, "Teach_test").isEnabled());
    }

    @Test
    public void simpleForceFieldSetsTheWrenchOnTheCompliantAxis() {
        // The field is read straight from the card. The value goes into wrench index 2.
        type(card.simpleForceValueTextField, "25");
        assertEquals(25.0, node.getWrench(2), 1e-9);

        // Text that is not a number leaves the earlier 25 in place.
        type(card.simpleForceValueTextField, "many");
        assertEquals(25.0, node.getWrench(2), 1e-9);
    }

    @Test
    public void advancedCardWritesSelectionWrenchAndLimits() {
        types.setSelectedItem(ForceType.FRAME);
        G3AdvancedForceCard advanced = only(card, G3AdvancedForceCard.class);
        // In G3 the text field at index i matches wrench axis i, as the checks for indices 0 and 3
        // show.
        List<JTextField> fields = find(advanced, JTextField.class);

        find(advanced, JCheckBox.class).get(0).doClick();
        assertEquals(1, node.getSelection(0));
        type(fields.get(0), "5");
        assertEquals(5.0, node.getWrench(0), 1e-9);
        type(fields.get(3), "2");
        assertEquals(2.0, node.getWrench(3), 1e-9);

        // Limits: the compliant X axis takes a speed limit in mm/s, the others an error limit in mm or degrees.
        type(advanced.limitsTextFields[0], "50");
        // 50 mm/s is stored in metres per second, 0.05.
        assertEquals(0.05, node.getForceControlSpeedLimits()[0], 1e-9);
        type(advanced.limitsTextFields[4], "90");
        // Axis 4 is not compliant here, so it takes an error limit: 90 degrees is stored as π/2
        // radians.
        assertEquals(Math.PI / 2, node.getMotionControlErrorLimits()[4], 1e-9);
        // Commas are turned into points because the field may show a locale decimal comma. Either
        // way the field still shows the entered 90 and 50.
        assertEquals(90.0, Double.parseDouble(advanced.limitsTextFields[4].getText().replace(',', '.')), 1e-9);
        assertEquals(50.0, Double.parseDouble(advanced.limitsTextFields[0].getText().replace(',', '.')), 1e-9);
        type(advanced.limitsTextFields[1], "-3");
        // A negative error limit ends up as 0.0.
        assertEquals(0.0, node.getMotionControlErrorLimits()[1], 1e-9);
    }

    @Test
    public void teachTestRunsTheForceTestWhileFreedriveIsHeld() {
        RobotState pressed = new RobotState();
        pressed.teachButtonPressed = true;
        // G3 counts the teach button on the robot state as holding freedrive.
        assertTeachTestRunsWhileFreedriveIsHeld(card, node, "Teach_test", pressed);
    }
}
