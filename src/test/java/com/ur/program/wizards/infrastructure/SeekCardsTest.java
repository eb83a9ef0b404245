/*
 * Runs every test twice, once for each controller generation, against a NewSeekCard and a SeekCard
 * that share one FlippablePanel and one StackNode. The builder for the generation supplies both
 * cards; the fresh node first selects the new seek card, and clicking Stacking or Destacking sets
 * the node's type and flips to the seek card. The tests then type into the seek card's fields and
 * click its buttons and check boxes, and read the results back from the node.
 */
package com.ur.program.wizards.infrastructure;

import static com.ur.program.ForceSeekTesting.button;
import static com.ur.program.ForceSeekTesting.builder;
import static com.ur.program.ForceSeekTesting.find;
import static com.ur.program.ForceSeekTesting.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.swing.flippable.FlippablePanel;

import gui.commandpanels.wizards.NewSeekCard;
import gui.commandpanels.wizards.SeekCard;
import gui.program.StackNode;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** The new seek and seek cards of both generations, shown in one FlippablePanel as the program panel shows them. */
@RunWith(Parameterized.class)
public class SeekCardsTest {

    /**
     * The name pattern puts the generation into each test's name, so a failure shows whether g3 or
     * g5 broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> generations() {
        return Arrays.asList(new Object[] {"g3"}, new Object[] {"g5"});
    }

    @Parameter(0)
    public String generation;

    /**
     * JUnit builds a new test instance for each test, so every test starts with its own panel and
     * node.
     */
    private final FlippablePanel cards = new FlippablePanel();
    private final StackNode node = new StackNode();
    private NewSeekCard newSeekCard;
    private SeekCard seekCard;
    private List<JTextField> fields;

    @Before
    public void showNode() {
        Builder builder = builder(generation);
        newSeekCard = builder.get(NewSeekCard.class);
        seekCard = builder.get(SeekCard.class);
        cards.addCardPanel(newSeekCard);
        cards.addCardPanel(seekCard);
        // The first test expects the new seek card to be current here, so a fresh node's card
        // class picks NewSeekCard.
        cards.switchTo(node.getCardClass(), node);
        // The tests use these fields by index: 0 expression, 1 speed, 2 acceleration, 3 item
        // thickness.
        fields = find(seekCard, JTextField.class);
    }

    /** Which of the stack (0) and destack (1) top panels shows. */
    private int topPanel() {
        // The seek card's centre component holds the stack panel as child 0 and the destack panel
        // as child 1; only child 0 is checked, so anything other than the stack panel counts as 1.
        Container top = (Container) ((BorderLayout) seekCard.getLayout()).getLayoutComponent(BorderLayout.CENTER);
        return top.getComponent(0).isVisible() ? 0 : 1;
    }

    @Test
    public void stackingSetsTheTypeAndSwitchesToTheSeekCard() {
        assertSame(newSeekCard, cards.getCurrentCard());
        button(newSeekCard, "Stacking").doClick();
        assertEquals(StackNode.Type.STACK, node.getType());
        assertSame(seekCard, cards.getCurrentCard());
        assertEquals(0, topPanel());
    }

    @Test
    public void destackingSetsTheTypeAndSwitchesToTheSeekCard() {
        button(newSeekCard, "Destacking").doClick();
        assertEquals(StackNode.Type.DESTACK, node.getType());
        assertSame(seekCard, cards.getCurrentCard());
        assertEquals(1, topPanel());
    }

    @Test
    public void expressionSpeedAndAccelerationGoToTheNode() {
        button(newSeekCard, "Stacking").doClick();
        type(fields.get(0), "digital_in[0]");
        assertEquals("digital_in[0]", node.getExpression());
        // The field takes millimetres, so 250 typed becomes 0.25 on the node, and 1200 becomes
        // 1.2.
        type(fields.get(1), "250");
        assertEquals(0.25, node.getSpeed(), 1e-9);
        type(fields.get(2), "1200");
        assertEquals(1.2, node.getAcceleration(), 1e-9);

        button(seekCard, "Reset_to_defaults").doClick();
        StackNode defaults = new StackNode();
        assertEquals(defaults.getSpeed(), node.getSpeed(), 1e-9);
        assertEquals(defaults.getAcceleration(), node.getAcceleration(), 1e-9);
        // After a reset the field shows the default speed times 1000, the same factor used when
        // typing.
        assertEquals(defaults.getSpeed() * 1000, Double.parseDouble(fields.get(1).getText()), 1e-9);
    }

    @Test
    public void itemThicknessAcceptsZeroTo3000MillimetresElseShowsAnError() {
        String[] error = new String[1];
        // A one-element array lets the lambda record the dialog's second text, since a local
        // variable it captures can't be reassigned.
        URDialogCreator.errorDialog = texts -> error[0] = texts[1];
        button(newSeekCard, "Destacking").doClick();
        JTextField thickness = fields.get(3);

        type(thickness, "3000");
        assertEquals(3.0, node.getItemThickness(), 1e-9);
        type(thickness, "0");
        assertEquals(0.0, node.getItemThickness(), 1e-9);
        assertNull(error[0]);

        // 3000.5 is just over the inclusive limit, so the node keeps the 0.0 from before and an
        // error is recorded instead.
        type(thickness, "3000.5");
        assertEquals(0.0, node.getItemThickness(), 1e-9);
        assertEquals("valueOutOfRange 0.0 unitMm 3000.0", error[0]);
    }

    @Test
    public void sequenceCheckBoxesSetBeforeStartAndAfterEnd() {
        button(newSeekCard, "Stacking").doClick();
        List<JCheckBox> boxes = find(seekCard, JCheckBox.class);
        boxes.get(0).doClick();
        assertTrue(node.getHasBeforeStartSequence());
        assertFalse(node.getHasAfterEndSequence());
        boxes.get(1).doClick();
        // Each click toggles: box 0 turns the before-start sequence on, box 1 turns the after-end
        // sequence on, and box 0 again turns before-start off, which gives {false, true}.
        boxes.get(0).doClick();
        assertArrayEquals(new boolean[] {false, true},
                new boolean[] {node.getHasBeforeStartSequence(), node.getHasAfterEndSequence()});
    }
}
