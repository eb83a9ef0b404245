/*
 * Runs the set card of both generations against SetNode objects. It covers output actions, the
 * analog range check, incrementing installation variables, payload, centre of gravity and TCP
 * settings, and the node test button. Widgets are found through Cards, by name or by the first
 * item of a combo. The instance initializer points the static URDialogCreator.errorDialog at the
 * per-test errors list, so tests can count refusals. Some tests set the polyscope.units or
 * polyscope.installation.variables system property, and restoreUnits clears both after every test.
 */
package com.ur.program.nodes.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;

import gui.commandpanels.SetCard;
import gui.installation.RobotInstallationLookupService;
import gui.program.InstallationVariable;
import gui.program.SetNode;
import gui.tools.URDialogCreator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class SetCardsTest {

    private final List<String> errors = new ArrayList<>();

    {
        // JUnit makes a new instance for each test, so every test gets an empty list and the hook
        // is set before its method runs. Only the second text of each error dialog is recorded.
        URDialogCreator.errorDialog = texts -> errors.add(texts[1]);
    }

    @After
    public void restoreUnits() {
        System.clearProperty("polyscope.units");
        System.clearProperty("polyscope.installation.variables");
    }

    private static JComboBox<?> comboStartingWith(SetCard card, String first) {
        // The combo is matched by the text of its first item. Cards.find returns null when none
        // matches, so a missing combo shows up as a NullPointerException at its first use.
        return Cards.find(card, JComboBox.class, box -> box.getItemCount() > 0 && first.equals(String.valueOf(box.getItemAt(0))));
    }

    private static SetCard enter(Builder builder, SetNode node) {
        SetCard card = builder.get(SetCard.class);
        card.enter(node);
        return card;
    }

    @Test
    public void g3SetsNoActionDigitalAnalogAndExpressionOutputs() {
        SetNode node = new SetNode();
        SetCard card = enter(Cards.g3(), node);

        Cards.button(card, "No_Action").doClick();
        assertEquals(SetNode.Type.NO_ACTION, node.getType());

        Cards.select(comboStartingWith(card, "tokenDigitalOutputAbbrev"), "digital_out[2]");
        // Choosing a pin and then High sets the digital output type with value 1.
        Cards.select(comboStartingWith(card, "Low"), "High");
        assertEquals(SetNode.Type.DIGITAL_OUTPUT_ACTION, node.getType());
        assertEquals("digital_out[2]", node.getDigitalPinReference().getPin().getName());
        assertEquals(1, node.getDigitalValue());

        Cards.select(comboStartingWith(card, "tokenAnalogOutputAbbrev"), "analog_out[1]");
        // The analog value field is the first formatted text field on the card.
        JFormattedTextField analogValue = Cards.find(card, JFormattedTextField.class, field -> true);
        Cards.enter(analogValue, "12");
        assertEquals(SetNode.Type.ANALOG_OUTPUT_ACTION, node.getType());
        assertEquals(12, node.getAnalogValue(), 0);

        // After Set, the output combo and the expression editor together must give an expression
        // output action on digital_out[5] that is no longer undefined.
        Cards.button(card, "Set").doClick();
        Cards.select(comboStartingWith(card, "tokenOutputAbbrev"), "digital_out[5]");
        JTextField expression = Cards.find(card, com.ur.view.gui.textfield.ExpressionEditorJTextField.class, field -> true);
        Cards.enter(expression, "digital_in[0] and True");
        assertEquals(SetNode.Type.EXPRESSION_OUTPUT_ACTION, node.getType());
        assertEquals("digital_out[5]", node.getDigitalExpressionPinReference().getPin().getName());
        assertEquals("digital_in[0] and True", node.getExpression());
        assertFalse(node.isUndefined());
    }

    @Test
    public void g3RefusesAnAnalogCurrentOutside4To20MilliampsAndText() {
        SetNode node = new SetNode();
        SetCard card = enter(Cards.g3(), node);
        Cards.select(comboStartingWith(card, "tokenAnalogOutputAbbrev"), "analog_out[0]");
        JFormattedTextField analogValue = Cards.find(card, JFormattedTextField.class, field -> true);

        // 3.9 and 20.5 lie outside 4 to 20 mA and abc is not a number. Each is refused: the node
        // keeps 0, the field goes back to 0.0, and one error is recorded, giving 3.
        for (String refused : new String[] {"3.9", "20.5", "abc"}) {
            Cards.enter(analogValue, refused);
            assertEquals(0, node.getAnalogValue(), 0);
            assertEquals("0.0", analogValue.getText());
        }
        assertEquals(3, errors.size());

        // 4, the lower bound itself, is accepted.
        Cards.enter(analogValue, "4");
        assertEquals(4, node.getAnalogValue(), 0);
    }

    @Test
    public void g3IncrementsAChosenNumericInstallationVariableOfTheHostSetting() {
        // Defines two installation variables, count and the string-valued text.
        System.setProperty("polyscope.installation.variables", "count,text=\"a\"");
        SetNode node = new SetNode();
        SetCard card = enter(Cards.g3(), node);
        JComboBox<?> selection = Cards.named(card, JComboBox.class, "ActionCard.incrementVariableSelectionId");
        // The test expects index 0 as the no-variable entry and index 1 as count, with text not
        // offered.
        assertEquals(2, selection.getItemCount());

        selection.setSelectedIndex(1);
        assertEquals(SetNode.Type.INCREMENT_VARIABLE, node.getType());
        assertEquals("count", node.getVariable().getName());
        assertTrue(Cards.named(card, AbstractButton.class, "ActionCard.incrementSelectionId").isSelected());

        selection.setSelectedIndex(0);
        // Going back to index 0 turns the node back to NO_ACTION and drops its variable.
        assertEquals(SetNode.Type.NO_ACTION, node.getType());
        assertNull(node.getVariable());
    }

    /**
     * Shared by both generations, since the payload, centre of gravity, TCP and test button parts
     * are expected to behave alike.
     */
    private static void payloadTcpAndTestNode(Builder builder) {
        SetNode node = new SetNode();
        node.setTypeAndResetOthers(SetNode.Type.NO_ACTION);
        SetCard card = enter(builder, node);
        JButton test = Cards.named(card, JButton.class, "ActionCard.testNode");
        // The test button starts disabled for a NO_ACTION node with nothing else set.
        assertFalse(test.isEnabled());

        JCheckBox payload = Cards.named(card, JCheckBox.class, "ActionCard.setPayloadCheckboxId");
        payload.doClick();
        // Ticking payload turns on both the payload value and the use of the TCP as centre of
        // gravity.
        assertTrue(node.isSetPayloadValue() && node.isUseTCPasCOG());
        // The payload field is searched only inside the payload checkbox's parent, so another text
        // field on the card is not picked up.
        JTextField payloadField = Cards.find(payload.getParent(), JTextField.class, field -> true);
        assertTrue(payloadField.isEnabled());
        Cards.enter(payloadField, "2.5");
        assertEquals(2.5, node.getPayloadValue(), 1e-9);
        // A negative payload is refused, and the field shows the kept 2.5 again.
        Cards.enter(payloadField, "-1");
        assertEquals(2.5, node.getPayloadValue(), 1e-9);
        assertEquals(2.5, Double.parseDouble(payloadField.getText()), 1e-9);

        Cards.named(card, JCheckBox.class, "ActionCard.useTcpAsCogCheckboxId").doClick();
        assertFalse(node.isUseTCPasCOG());

        JCheckBox tcp = Cards.find(card, JCheckBox.class, box -> box.getText().equals("SetTCP"));
        // The TCP checkbox is found by its text. Ticking it sets the TCP reference, and unticking
        // clears it.
        tcp.doClick();
        assertEquals("TCP", node.getTcpReference().getName());
        tcp.doClick();
        assertNull(node.getTcpReference());

        // The button state is expected to update on enter: with a payload set it is enabled, and a
        // fresh NO_ACTION node disables it again.
        card.enter(node);
        assertTrue(test.isEnabled());
        test.doClick();
        SetNode fresh = new SetNode();
        fresh.setTypeAndResetOthers(SetNode.Type.NO_ACTION);
        card.enter(fresh);
        assertFalse(test.isEnabled());
    }

    @Test
    public void g3SetsPayloadTcpAsCogAndTcpAndTestsTheNode() {
        payloadTcpAndTestNode(Cards.g3());
    }

    @Test
    public void g5SetsPayloadCogAndTcpAndTestsTheNode() {
        payloadTcpAndTestNode(Cards.g5());
    }

    @Test
    public void payloadIsShownAndResetInTheUsersUnit() {
        // Imperial units make the card show pounds while the node keeps kilograms: 0.45359237 kg
        // shows as 1 lb.
        System.setProperty("polyscope.units", "imperial");
        for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
            SetNode node = new SetNode();
            node.setSetPayloadAndUseTCPasCog(true);
            node.setPayloadValue(0.45359237);
            SetCard card = enter(builder, node);
            JCheckBox payload = Cards.named(card, JCheckBox.class, "ActionCard.setPayloadCheckboxId");
            JTextField payloadField = Cards.find(payload.getParent(), JTextField.class, field -> true);
            assertEquals(1, Double.parseDouble(payloadField.getText()), 1e-9);

            Cards.enter(payloadField, "-1");
            assertEquals(1, Double.parseDouble(payloadField.getText()), 1e-9);
            Cards.enter(payloadField, "2");
            // 2 lb is stored as 2 × 0.45359237 = 0.90718474 kg. The refused -1 before it leaves
            // the field at 1.
            assertEquals(0.90718474, node.getPayloadValue(), 1e-9);
        }
    }

    @Test
    public void g5ViewPartsSetNoActionAndIncrementVariable() {
        Builder builder = Cards.g5();
        // Here the installation variable is added straight to the installation of this builder,
        // instead of through the system property.
        builder.get(RobotInstallationLookupService.class).getInstallation().getInstallationVariables().getInstallationVariables()
                .add(new InstallationVariable("count", "1"));
        SetNode node = new SetNode();
        SetCard card = enter(builder, node);
        AbstractButton noAction = Cards.named(card, AbstractButton.class, "ActionCard.noAction");
        AbstractButton increment = Cards.named(card, AbstractButton.class, "ActionCard.incrementSelectionId");
        // For a new node neither choice is selected.
        assertFalse(noAction.isSelected() || increment.isSelected());

        noAction.doClick();
        assertEquals(SetNode.Type.NO_ACTION, node.getType());

        JComboBox<?> selection = Cards.named(card, JComboBox.class, "ActionCard.incrementVariableSelectionId");
        selection.setSelectedIndex(1);
        assertEquals(SetNode.Type.INCREMENT_VARIABLE, node.getType());
        assertEquals("count", node.getVariable().getName());
        assertTrue(increment.isSelected());

        selection.setSelectedIndex(0);
        // Choosing index 0 of the variable combo selects No action again.
        assertTrue(noAction.isSelected());
        assertEquals(SetNode.Type.NO_ACTION, node.getType());
        assertNull(node.getVariable());
    }

    @Test
    public void g5ShowsATypeWithoutViewPartAsNoChoice() {
        SetNode node = new SetNode();
        Builder builder = Cards.g5();
        // The card is first entered with a different fresh node, so clicking No action changes
        // that node and not the one under test.
        SetCard card = enter(builder, new SetNode());
        Cards.named(card, AbstractButton.class, "ActionCard.noAction").doClick();
        node.setDigitalOutputAndType(new Pin("digital_out[0]", com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType.DIGITAL),
                SetNode.Type.DIGITAL_OUTPUT_ACTION);

        // DIGITAL_OUTPUT_ACTION is a type G5 has no view part for. The test expects no choice to
        // be selected, and entering must not change the node's type.
        card.enter(node);

        assertFalse(Cards.named(card, AbstractButton.class, "ActionCard.noAction").isSelected());
        assertSame(SetNode.Type.DIGITAL_OUTPUT_ACTION, node.getType());
    }
}
