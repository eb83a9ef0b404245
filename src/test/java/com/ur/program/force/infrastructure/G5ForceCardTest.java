/*
 * Drives the G5 force card against one ForceNode through its type and feature combos, simple and
 * advanced panels and the teachTest button. Before each test the card comes from the "g5" builder
 * and the node is entered. The first combo box is kept as the type selector, the reverse of G3's
 * order. URDialogCreator.confirmation is set to throw, so only tests that install a CANCEL or OK
 * answer may see a confirmation. The force type picture is identified by the description of an
 * ImageIcon on a label.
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
import com.ur.swing.number.NumberField;

import gui.commandpanels.ForceCard;
import gui.program.ForceNode;
import gui.tools.URDialogCreator;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

public class G5ForceCardTest {

    private final ForceNode node = new ForceNode();
    private G5ForceCard card;
    private JComboBox<?> types;

    @Before
    public void enterCard() {
        card = (G5ForceCard) builder("g5").get(ForceCard.class);
        card.enter(node);
        types = find(card, JComboBox.class).get(0);
        URDialogCreator.confirmation = message -> {
            throw new AssertionError("asked " + message.getMessage());
        };
    }

    private String picture() {
        // Takes the first label icon whose ImageIcon description contains "force_", so the check
        // relies on that description holding the image path. get() throws if no such picture is
        // shown.
        return find(card, JLabel.class).stream().map(JLabel::getIcon).filter(ImageIcon.class::isInstance)
                .map(icon -> ((ImageIcon) icon).getDescription()).filter(path -> path.contains("force_")).findFirst().get();
    }

    @Test
    public void enteringShowsTheTypesPictureAndValues() {
        assertTrue(picture().endsWith("force_simple.png"));
        assertTrue(only(card, G5ForceCardSimplePanel.class).isVisible());

        node.setForceTypeAndAdjustValues(ForceType.MOTION);
        card.enter(node);
        assertTrue(picture().endsWith("force_motion.png"));
        assertTrue(only(card, G5ForceCardAdvancedPanel.class).isVisible());
        // For MOTION the first axis checkbox is disabled and teachTest is off.
        assertFalse("motion is not compliant along X", find(card, JCheckBox.class).get(0).isEnabled());
        assertFalse("no teach test for motion", button(card, "teachTest").isEnabled());
    }

    @Test
    public void featureComboSetsTheFeature() {
        // In G5 the feature combo is the second combo box; index 0 selects Base.
        find(card, JComboBox.class).get(1).setSelectedIndex(0);
        assertEquals("Base", node.getFeatureReference().getName());
    }

    @Test
    public void typeComboSetsTheTypeAndAsksBeforeDroppingAdvancedSettings() {
        types.setSelectedItem(ForceType.POINT);
        assertEquals(ForceType.POINT, node.getForceType());
        assertTrue(picture().endsWith("force_point.png"));

        // Ticking an axis in the POINT advanced panel gives the switch to SIMPLE something to
        // drop, so it asks.
        find(only(card, G5ForceCardAdvancedPanel.class), JCheckBox.class).get(0).doClick();
        URDialogCreator.confirmation = message -> DialogReturnValue.CANCEL;
        types.setSelectedItem(ForceType.SIMPLE);
        assertEquals(ForceType.POINT, node.getForceType());
        assertTrue("the cancelled switch keeps the advanced values", only(card, G5ForceCardAdvancedPanel.class).isVisible());
        // The cancelled switch also keeps the POINT picture.
        assertTrue(picture().endsWith("force_point.png"));

        URDialogCreator.confirmation = message -> DialogReturnValue.OK;
        types.setSelectedItem(ForceType.SIMPLE);
        assertEquals(ForceType.SIMPLE, node.getForceType());
        assertTrue(only(card, G5ForceCardSimplePanel.class).isVisible());
    }

    @Test
    public void simpleForceFieldSetsTheWrenchOfTheEnteredNodeOnly() {
        G5ForceCardSimplePanel simple = only(card, G5ForceCardSimplePanel.class);
        type(simple.simpleForceTextField, "12");
        assertEquals(12.0, node.getWrench(2), 1e-9);

        ForceNode other = new ForceNode();
        // Entering another node must re-read the field from that node. The 12 typed for the first
        // node neither leaks into the other node nor stays on screen.
        card.enter(other);
        assertEquals(0.0, other.getWrench(2), 1e-9);
        assertEquals(0.0, Double.parseDouble(simple.simpleForceTextField.getText()), 1e-9);
    }

    @Test
    public void advancedPanelWritesSelectionWrenchAndSpeedLimits() {
        types.setSelectedItem(ForceType.FRAME);
        G5ForceCardAdvancedPanel advanced = only(card, G5ForceCardAdvancedPanel.class);
        List<NumberField> fields = find(advanced, NumberField.class);

        // Ticking axis 4 makes it compliant and enables its limit field.
        find(advanced, JCheckBox.class).get(4).doClick();
        assertEquals(1, node.getSelection(4));
        assertTrue(advanced.limitsTextFields[4].isEnabled());
        // The test expects two NumberFields per axis in G5, so axis 4's wrench field sits at index
        // 8.
        type(fields.get(2 * 4), "3");
        assertEquals(3.0, node.getWrench(4), 1e-9);
        type(advanced.limitsTextFields[4], "90");
        // A compliant axis takes a speed limit rather than an error limit, so 90 for rotational
        // axis 4 is stored as π/2, and 20 for axis 2 as 0.02.
        assertEquals(Math.PI / 2, node.getForceControlSpeedLimits()[4], 1e-9);
        type(advanced.limitsTextFields[2], "20");
        assertEquals(0.02, node.getForceControlSpeedLimits()[2], 1e-9);
        type(advanced.limitsTextFields[2], "-1");
        // A negative speed limit is stored as 0.0 rather than keeping the previous 0.02.
        assertEquals(0.0, node.getForceControlSpeedLimits()[2], 1e-9);
    }

    @Test
    public void teachTestRunsTheForceTestWhileFreedriveIsHeld() {
        RobotState pressed = new RobotState();
        pressed.freedriveIOPressed = true;
        // G5 counts the freedrive input on the robot state as holding freedrive, where G3 uses the
        // teach button.
        assertTeachTestRunsWhileFreedriveIsHeld(card, node, "teachTest", pressed);
    }
}
