/*
 * Tests the wait card from both builders. Each test enters a WaitNode, types into fields, picks
 * combo items or clicks buttons through the Cards helpers, then checks the node's wait type and
 * values and which button shows selected. An instance initializer replaces the static
 * URDialogCreator.errorDialog hook, so error messages land in the errors list instead of a dialog,
 * and tests can count refusals. JUnit makes a new instance for each test, so each test starts with
 * an empty list and the hook points at that instance's list.
 */
package com.ur.program.nodes.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;

import gui.commandpanels.WaitCard;
import gui.program.WaitNode;
import gui.tools.URDialogCreator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class WaitCardsTest {

    /**
     * Holds element 1 of the texts array passed to each error dialog.
     */
    private final List<String> errors = new ArrayList<>();

    {
        URDialogCreator.errorDialog = texts -> errors.add(texts[1]);
    }

    /**
     * Typing alone chooses the type: a number in the time field switches from NO_WAIT to
     * TIMER_WAIT and selects the timer button, and text in the expression field switches to
     * EXPRESSION_WAIT and selects Expression.
     */
    @Test
    public void g3SetsNoWaitTimeAndExpression() {
        WaitNode node = new WaitNode();
        WaitCard card = Cards.g3().get(WaitCard.class);
        card.enter(node);

        Cards.named(card, AbstractButton.class, "noWait.waitCard").doClick();
        assertEquals(WaitNode.Type.NO_WAIT, node.getType());

        Cards.enter(Cards.named(card, JTextField.class, WaitCard.INPUT_WAIT_TIME_IN_SECONDS), "2.5");
        assertEquals(WaitNode.Type.TIMER_WAIT, node.getType());
        assertEquals(2.5, node.getWaitTime(), 0);
        assertTrue(Cards.named(card, AbstractButton.class, WaitCard.WAIT_TIME).isSelected());

        Cards.enter(Cards.find(card, ExpressionEditorJTextField.class, field -> true), "digital_in[1] == True");
        assertEquals(WaitNode.Type.EXPRESSION_WAIT, node.getType());
        assertEquals("digital_in[1] == True", node.getExpression());
        assertTrue(Cards.button(card, "Expression").isSelected());
    }

    /**
     * Starts from a wait time of 1. Neither refused input reaches the node, and the field is set
     * back to "1.0" after each one.
     */
    @Test
    public void g3RefusesANegativeOrNonNumericTime() {
        WaitNode node = new WaitNode();
        node.setWaitTimeAndType(1);
        WaitCard card = Cards.g3().get(WaitCard.class);
        card.enter(node);
        JTextField time = Cards.named(card, JTextField.class, WaitCard.INPUT_WAIT_TIME_IN_SECONDS);

        for (String refused : new String[] {"-0.5", "soon"}) {
            Cards.enter(time, refused);
            assertEquals(1, node.getWaitTime(), 0);
            assertEquals("1.0", time.getText());
        }
        // The field shows its last number again before any listener reads "soon".
        assertEquals(1, errors.size());
    }

    /**
     * The value combo is found by its first item "Low", and choosing "High" stores 1. The
     * comparison combo is found by its first item ">", and choosing "<" stores 1. The value field
     * is the enabled one that shows "0.0".
     */
    @Test
    public void g3WaitsForADigitalOrAnalogInput() {
        WaitNode node = new WaitNode();
        WaitCard card = Cards.g3().get(WaitCard.class);
        card.enter(node);

        Cards.select(Cards.named(card, JComboBox.class, "selectDigitalInput.waitCard"), "digital_in[3]");
        Cards.select(Cards.find(card, JComboBox.class, box -> "Low".equals(box.getItemAt(0))), "High");
        assertEquals(WaitNode.Type.DIGITAL_SENSOR_WAIT, node.getType());
        assertEquals("digital_in[3]", node.getDigitalPinReference().getPin().getName());
        assertEquals(1, node.getDigitalValue());

        Cards.select(Cards.named(card, JComboBox.class, "selectAnalogInput.waitCard"), "analog_in[1]");
        assertEquals(WaitNode.Type.ANALOG_SENSOR_WAIT, node.getType());
        Cards.select(Cards.find(card, JComboBox.class, box -> ">".equals(box.getItemAt(0))), "<");
        assertEquals(1, node.getAnalogComparison());
        JTextField value = Cards.find(card, JTextField.class, field -> field.isEnabled() && "0.0".equals(field.getText()));
        Cards.enter(value, "7.5");
        assertEquals(7.5, node.getAnalogValue(), 0);
        assertEquals("analog_in[1]", node.getAnalogInput().getName());

        // Choosing the token entry instead of a real analog input turns the wait back into
        // NO_WAIT.
        Cards.select(Cards.named(card, JComboBox.class, "selectAnalogInput.waitCard"), "tokenAnalogInputAbbrev");
        assertEquals(WaitNode.Type.NO_WAIT, node.getType());
    }

    /**
     * On G5, a new node shows none of the three type buttons selected.
     */
    @Test
    public void g5ViewPartsSetTimerNoWaitAndExpression() {
        WaitNode node = new WaitNode();
        WaitCard card = Cards.g5().get(WaitCard.class);
        card.enter(node);
        AbstractButton timer = Cards.named(card, AbstractButton.class, WaitCard.WAIT_TIME);
        AbstractButton noWait = Cards.named(card, AbstractButton.class, "noWait.waitCard");
        AbstractButton expression = Cards.named(card, AbstractButton.class, "waitOnExpressoin.waitCard");
        assertFalse(timer.isSelected() || noWait.isSelected() || expression.isSelected());

        Cards.enter(Cards.named(card, JTextField.class, WaitCard.INPUT_WAIT_TIME_IN_SECONDS), "1.5");
        assertEquals(WaitNode.Type.TIMER_WAIT, node.getType());
        assertEquals(1.5, node.getWaitTime(), 0);
        assertTrue(timer.isSelected());

        // No wait also sets the stored wait time to 0.01, not 0.
        noWait.doClick();
        assertEquals(WaitNode.Type.NO_WAIT, node.getType());
        assertEquals(0.01, node.getWaitTime(), 0);

        JTextField expressionField = Cards.named(card, JTextField.class, WaitCard.INPUT_WAIT_EXPRESSION);
        Cards.enter(expressionField, "digital_in[0]");
        assertEquals(WaitNode.Type.EXPRESSION_WAIT, node.getType());
        assertTrue(expression.isSelected());
        assertEquals("Expression", expression.getText());

        // Clearing the expression falls back to NO_WAIT and selects the no-wait button.
        Cards.enter(expressionField, "");
        assertEquals(WaitNode.Type.NO_WAIT, node.getType());
        assertTrue(noWait.isSelected());
    }

    /**
     * After 1.5 is accepted, each of "", "." and "-" is replaced by "1.5" in the field, and the
     * node still holds 1.5.
     */
    @Test
    public void g5TimeLeftWithNoNumberShowsTheLastNumberAgain() {
        WaitNode node = new WaitNode();
        WaitCard card = Cards.g5().get(WaitCard.class);
        card.enter(node);
        JTextField time = Cards.named(card, JTextField.class, WaitCard.INPUT_WAIT_TIME_IN_SECONDS);
        Cards.enter(time, "1.5");

        for (String noNumber : new String[] {"", ".", "-"}) {
            Cards.enter(time, noNumber);
            assertEquals("1.5", time.getText());
            assertEquals(1.5, node.getWaitTime(), 0);
        }
    }

    /**
     * The card is first left with no wait selected. Entering a node of digital-sensor type then
     * clears that button, and entering does not change the node's type.
     */
    @Test
    public void g5ShowsATypeWithoutViewPartAsNoChoice() {
        WaitCard card = Cards.g5().get(WaitCard.class);
        card.enter(new WaitNode());
        Cards.named(card, AbstractButton.class, "noWait.waitCard").doClick();
        WaitNode node = new WaitNode();
        node.setDigitalInputAndType(new Pin("digital_in[0]", IOServiceType.DIGITAL));

        card.enter(node);

        assertFalse(Cards.named(card, AbstractButton.class, "noWait.waitCard").isSelected());
        assertEquals(WaitNode.Type.DIGITAL_SENSOR_WAIT, node.getType());
    }
}
