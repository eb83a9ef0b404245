/*
 * Runs the assignment card of both generations against AssignmentNode objects: choosing or
 * creating a variable, renaming it, storing an expression and asking the operator for a value.
 * Cards are taken from fresh "g3" and "g5" builders, either in a loop or through bothGenerations.
 * bothGenerations also passes each generation's label for the whole-number button. Several tests
 * replace the static TextFieldUtils.prompt to answer the card's text prompts. PROMPT keeps the
 * value found at class load, and restorePrompt puts it back after each test.
 */
package com.ur.program.nodes.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.swing.text.TextFieldUtils;

import gui.commandpanels.AssignmentCard;
import gui.installation.VariableLookupService;
import gui.program.AssignmentNode;
import gui.program.Variable;
import gui.program.services.InstallationVariableReference;

import java.awt.event.MouseEvent;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class AssignmentCardsTest {

    private static final UnaryOperator<String> PROMPT = TextFieldUtils.prompt;

    @After
    public void restorePrompt() {
        TextFieldUtils.prompt = PROMPT;
    }

    private static void bothGenerations(java.util.function.BiConsumer<AssignmentCard, String> job) {
        // G3 labels its whole-number button with this underscored text, and G5 with the camel-case
        // one.
        job.accept(Cards.g3().get(AssignmentCard.class), "Assignment_Operator_A_whole_number");
        job.accept(Cards.g5().get(AssignmentCard.class), "assignmentOperatorAWholeNumber");
    }

    @Test
    public void createsOrChoosesTheVariableAndRenamesIt() {
        for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
            AssignmentNode first = new AssignmentNode();
            AssignmentCard card = builder.get(AssignmentCard.class);
            card.enter(first);
            JComboBox<?> variables = Cards.named(card, JComboBox.class, AssignmentCard.VARIABLE_SELECTOR);
            // A freshly entered node with no variable shows the create-new item.
            assertSame(AssignmentCard.CREATE_NEW_VARIABLE_STRING, variables.getSelectedItem());

            // Choosing index 0, the create-new item, makes var_1. The new variable becomes the
            // node's, is selected in the combo and is registered with the variable lookup service.
            variables.setSelectedIndex(0);
            Variable created = first.getVariable();
            assertEquals("var_1", created.getName());
            assertSame(created, variables.getSelectedItem());
            assertTrue(builder.get(VariableLookupService.class).getAllNamedEntities().contains(created));

            AssignmentNode second = new AssignmentNode();
            card.enter(second);
            // For a second node the created variable is expected at index 1, after the create-new
            // item.
            variables.setSelectedIndex(1);
            assertSame(created, second.getVariable());

            // The prompt receives the current name. Returning null for var_1 counts as a cancelled
            // rename, so the name stays.
            TextFieldUtils.prompt = current -> current.equals("var_1") ? "1st" : null;
            AbstractButton rename = Cards.named(card, AbstractButton.class, AssignmentCard.RENAME_VARIABLE);
            rename.doClick();
            assertEquals("var_1", created.getName());
            TextFieldUtils.prompt = current -> "counter";
            rename.doClick();
            assertEquals("counter", created.getName());
        }
    }

    @Test
    public void renamingWithoutAVariableMakesOneOfAFreeNameAndInstallationVariablesAreNotRenamed() {
        // The property gives the host an installation variable named limit with value 10.
        System.setProperty("polyscope.installation.variables", "limit=10");
        try {
            for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
                AssignmentNode node = new AssignmentNode();
                AssignmentCard card = builder.get(AssignmentCard.class);
                card.enter(node);
                AbstractButton rename = Cards.named(card, AbstractButton.class, AssignmentCard.RENAME_VARIABLE);
                // An empty name and the name of the installation variable are both refused. The
                // node still has no variable after each.
                for (String refused : new String[] {"", "limit"}) {
                    TextFieldUtils.prompt = current -> refused;
                    rename.doClick();
                    assertNull(node.getVariable());
                }
                TextFieldUtils.prompt = current -> "counter";
                // Renaming with no variable creates one under the answered name and selects it in
                // the combo.
                rename.doClick();
                assertEquals("counter", node.getVariableName());
                JComboBox<?> variables = Cards.named(card, JComboBox.class, AssignmentCard.VARIABLE_SELECTOR);
                assertSame(node.getVariable(), variables.getSelectedItem());

                Cards.select(variables, "limit");
                assertTrue(node.getVariable() instanceof InstallationVariableReference);
                // An installation variable is attached as an InstallationVariableReference, and
                // the rename button is disabled.
                assertFalse(rename.isEnabled());
            }
        } finally {
            // Cleared in finally so the property cannot reach later tests.
            System.clearProperty("polyscope.installation.variables");
        }
    }

    @Test
    public void storesAValidExpression() {
        bothGenerations((card, wholeNumber) -> {
            AssignmentNode node = new AssignmentNode();
            card.enter(node);
            JTextField expression = Cards.named(card, JTextField.class, AssignmentCard.EXPRESSION_FIELD);

            Cards.enter(expression, "(1 + 2) * 3");
            assertEquals("(1 + 2) * 3", node.getExpression());
            // An unbalanced parenthesis is refused and the earlier expression stays.
            Cards.enter(expression, "(1 + 2");
            assertEquals("(1 + 2) * 3", node.getExpression());
        });
    }

    @Test
    public void asksTheOperatorForAValueOfTheChosenTypeWithAMessage() {
        bothGenerations((card, wholeNumber) -> {
            AssignmentNode node = new AssignmentNode();
            card.enter(node);
            AbstractButton wholeNumberButton = Cards.button(card, wholeNumber);

            // The value source combo is told apart by having exactly two items with
            // MachineOperator second.
            JComboBox<?> source = Cards.find(card, JComboBox.class, box -> box.getItemCount() == 2 && "MachineOperator".equals(box.getItemAt(1)));
            source.setSelectedIndex(1);
            assertEquals(AssignmentNode.ValueSource.OPERATOR, node.getValueSource());
            // Choosing the operator source leaves the value type unset until a type button is
            // clicked.
            assertNull(node.getOperatorValueType());

            wholeNumberButton.doClick();
            assertEquals(AssignmentNode.OperatorValueType.INTEGER, node.getOperatorValueType());

            TextFieldUtils.prompt = current -> "How many?";
            // The message field is picked out as the unnamed, empty, clickable text field that is
            // not an expression editor.
            JTextField message = Cards.find(card, JTextField.class, field -> field.getMouseListeners().length > 0 && field.getName() == null
                    && !(field instanceof com.ur.view.gui.textfield.ExpressionEditorJTextField) && field.getText().isEmpty());
            message.dispatchEvent(new MouseEvent(message, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            assertEquals("How many?", node.getAssignmentOperatorMessage());

            // Re-entering the same node must restore the selected type button and the message
            // text.
            card.enter(node);
            assertTrue(wholeNumberButton.isSelected());
            assertEquals("How many?", message.getText());

            source.setSelectedIndex(0);
            assertEquals(AssignmentNode.ValueSource.EXPRESSION, node.getValueSource());
        });
    }
}
