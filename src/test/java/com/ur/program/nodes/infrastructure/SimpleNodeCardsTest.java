/*
 * Tests the program-tree cards that the two builders, Cards.g3() and Cards.g5(), produce. Each
 * test gets a card from a builder, enters it with a node and drives its Swing controls by
 * clicking. It then checks the node, or, where the card sits in a FlippablePanel, which card the
 * panel shows. The tests cover the empty card, the program card's Before Start, initial-variables
 * and loop checkboxes, the pattern-type buttons and the circle-move orientation radio buttons. No
 * state is shared: every test builds its own card, panel and nodes.
 */
package com.ur.program.nodes.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.swing.flippable.FlippablePanel;

import gui.commandpanels.CircleMoveCard;
import gui.commandpanels.EmptyCard;
import gui.commandpanels.ProgramCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.PatternCard;
import gui.polyscope.program.StructureTab;
import gui.program.BeforeStartNode;
import gui.program.CircleMoveNode;
import gui.program.InitVariablesNode;
import gui.program.MainProgram;
import gui.program.PatternNode;
import gui.program.ProgramRootNode;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.Test;

public class SimpleNodeCardsTest {

    /**
     * The card and the StructureTab must sit in the same FlippablePanel before the click, so the
     * button has a card to flip to. The card is entered with null because this test gives it no
     * node.
     */
    @Test
    public void g3EmptyCardSwitchesToTheStructureTab() {
        EmptyCard card = Cards.g3().get(EmptyCard.class);
        FlippablePanel tabs = new FlippablePanel();
        tabs.addCardPanel(card);
        tabs.addCardPanel(Cards.g3().get(StructureTab.class));
        card.enter(null);

        Cards.button(card, "Structure").doClick();

        assertTrue(tabs.getCurrentCard() instanceof StructureTab);
    }

    /**
     * The label is matched with contains, so it may hold more text than the prompt.
     */
    @Test
    public void g5EmptyCardAsksToSelectANode() {
        EmptyCard card = Cards.g5().get(EmptyCard.class);

        assertNotNull(Cards.find(card, JLabel.class, label -> label.getText().contains("Select a node from the node list")));
    }

    /**
     * Builds a root whose only child is a MainProgram, the shape the program-card tests start
     * from; the Before Start and initial-variables nodes are added around it later.
     */
    private static ProgramRootNode program() {
        ProgramRootNode root = new ProgramRootNode();
        root.add(new MainProgram());
        return root;
    }

    /**
     * Entering with the root makes the MainProgram both the card's node and the root's selection.
     * Ticking Before Start puts a BeforeStartNode just before main, and ticking initial variables
     * puts an InitVariablesNode at index 0. The root then has three children in the order
     * InitVariables, BeforeStart, Main.
     */
    @Test
    public void programCardShowsTheMainProgramOfARootAndEditsTheRoot() {
        ProgramCard card = Cards.g5().get(ProgramCard.class);
        ProgramRootNode root = program();
        MainProgram main = root.getMainProgram();
        card.enter(root);
        assertSame(main, card.getNode());
        assertSame(main, root.getSelected());

        Cards.find(card, JCheckBox.class, box -> box.getText().equals("Add Before Start sequence")).doClick();
        assertTrue(root.getChildAt(root.getIndex(main) - 1) instanceof BeforeStartNode);
        JCheckBox initialVariables = Cards.named(card, JCheckBox.class, G5ProgramCard.INITIAL_VARS_CHECKBOX);
        initialVariables.doClick();
        assertTrue(root.getChildAt(0) instanceof InitVariablesNode);
        assertEquals(3, root.getChildCount());

        // Unticking both boxes removes both nodes again, and main stays selected.
        initialVariables.doClick();
        Cards.find(card, JCheckBox.class, box -> box.getText().equals("Add Before Start sequence")).doClick();
        assertFalse(root.hasInitVariables() || root.hasBeforeStart());
        assertSame(main, root.getSelected());

        // A new MainProgram shows the loop box ticked; unticking it sets runOnlyOnce, so the box
        // shows the inverse of that flag.
        JCheckBox loopsForever = Cards.find(card, JCheckBox.class, box -> box.getText().equals("Program loops forever"));
        assertTrue(loopsForever.isSelected());
        loopsForever.doClick();
        assertTrue(main.getRunOnlyOnce());
    }

    /**
     * Entering only reads the tree. The Before Start box shows ticked because the root already has
     * a BeforeStartNode at index 0, the child count stays 2 and runOnlyOnce stays true.
     */
    @Test
    public void enteringTheProgramCardShowsTheTreeWithoutChangingIt() {
        ProgramCard card = Cards.g5().get(ProgramCard.class);
        ProgramRootNode root = program();
        root.insert(new BeforeStartNode(), 0);
        root.getMainProgram().setRunOnlyOnce(true);

        card.enter(root);

        assertTrue(Cards.find(card, JCheckBox.class, box -> box.getText().equals("Add Before Start sequence")).isSelected());
        assertFalse(Cards.named(card, JCheckBox.class, G5ProgramCard.INITIAL_VARS_CHECKBOX).isSelected());
        assertEquals(2, root.getChildCount());
        assertTrue(root.getMainProgram().getRunOnlyOnce());
    }

    /**
     * A fresh card, FlippablePanel and PatternNode are built for each builder and button, so no
     * click sees the state of an earlier one.
     */
    @Test
    public void patternCardsSetTheDimensionalityAndSwitchToThePatternsCard() {
        for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
            String[] buttons = {"Line", "Square", "Box", "List"};
            PatternNode.Type[] types = {PatternNode.Type.LINE, PatternNode.Type.SQUARE, PatternNode.Type.BOX, PatternNode.Type.LIST};
            for (int i = 0; i < buttons.length; i++) {
                NewPatternCard card = builder.get(NewPatternCard.class);
                FlippablePanel cards = new FlippablePanel();
                cards.addCardPanel(card);
                cards.addCardPanel(new PatternCard());
                PatternNode pattern = new PatternNode();
                card.enter(pattern);

                AbstractButton button = Cards.button(card, buttons[i]);
                button.doClick();

                // Each button sets the type and gives the node as many children as that type's
                // getPositions() returns; the panel then flips to a PatternCard holding the same
                // node.
                assertEquals(types[i], pattern.getDimensionality());
                assertEquals(types[i].getPositions(), pattern.getChildCount());
                assertTrue(cards.getCurrentCard() instanceof PatternCard);
                assertSame(pattern, ((PatternCard) cards.getCurrentCard()).getNode());
            }
        }
    }

    @Test
    public void patternCardsShowTheNodesDimensionality() {
        for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
            NewPatternCard card = builder.get(NewPatternCard.class);
            PatternNode pattern = new PatternNode();
            // The BOX_OBSOLETE type shows as the Box button, so the old type maps to the same
            // choice.
            pattern.setDimensionality(PatternNode.Type.BOX_OBSOLETE);
            card.enter(pattern);
            assertTrue(Cards.button(card, "Box").isSelected());

            // Re-entering with a new node clears the selection, so enter resets the buttons rather
            // than keeping the last one shown.
            card.enter(new PatternNode());
            assertFalse(Cards.button(card, "Box").isSelected());
        }
    }

    /**
     * A new CircleMoveNode shows as fixed. The radio buttons are found by their text keys, and
     * each click writes the matching Orientation; clicking fixed after unconstrained switches it
     * back.
     */
    @Test
    public void circleMoveCardsSetTheOrientation() {
        for (Builder builder : new Builder[] {Cards.g3(), Cards.g5()}) {
            CircleMoveCard card = builder.get(CircleMoveCard.class);
            CircleMoveNode node = new CircleMoveNode();
            card.enter(node);
            JRadioButton fixed = Cards.find(card, JRadioButton.class, button -> button.getText().equals("circleMoveFixed"));
            assertTrue(fixed.isSelected());

            Cards.find(card, JRadioButton.class, button -> button.getText().equals("circleMoveUnconstrained")).doClick();
            assertEquals(CircleMoveNode.Orientation.UNCONSTRAINED, node.getOrientation());

            fixed.doClick();
            assertEquals(CircleMoveNode.Orientation.FIXED, node.getOrientation());
        }
    }
}
