/*
 * Lets the user pick the shape of the pattern node this card shows: a line, a square, a box or a
 * list of positions. Each of the four button actions sets the node's dimensionality through the
 * entity factory, then reveals the node's first child in the program tree and moves to the card
 * that the node now reports. updateCard runs the other way and selects the button that matches the
 * node's current dimensionality. Each path casts the inherited node to PatternNode, so the card
 * must only be entered with a pattern node.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;
import com.ur.resources.IllustrationImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.commandpanels.wizards.NewPatternCard;
import gui.program.EntityFactory;
import gui.program.PatternNode;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

public class G5NewPatternCard extends NewPatternCard {

  private ViewContext view;
  /**
   * Maps each PatternNode.Type to a button, and several types may share one button; it is filled
   * at the end of initComponents.
   */
  private EnumButtonGroup<PatternNode.Type> buttonGroup;
  private final EntityFactory entityFactory;
  private final ControlProgramTreeStructure controlProgramTreeStructure;

  @Inject
  G5NewPatternCard(
      EntityFactory entityFactory,
      ViewContext view,
      ControlProgramTreeStructure controlProgramTreeStructure) {
    // The fields are assigned before initComponents because it reads view, and the button actions
    // later use entityFactory and controlProgramTreeStructure.
    this.entityFactory = entityFactory;
    this.view = view;
    this.controlProgramTreeStructure = controlProgramTreeStructure;

    initComponents();
    assignHelpIds();
    setName("PickCard");
  }

  private void assignHelpIds() {
    HelpLoader.assignHelpId(this, "gui:command_pattern");
  }

  /**
   * Called by each action before updateCardAndShowNewChildren, so the child nodes and card class
   * it reads already reflect the new choice.
   */
  private void dimensionalityChange(PatternNode.Type dim) {
    entityFactory.setDimensionalityAndAdjustNodes((PatternNode) node, dim);
  }

  @Override
  protected void updateCard() {
    // UNDEFINED has no button registered, so nothing is selected. Any other value selects the
    // button bound to it, e.g. SQUARE_OBSOLETE selects the square button.
    if (((PatternNode) node).getDimensionality() == PatternNode.Type.UNDEFINED) {
      buttonGroup.clearSelection();
    } else {
      buttonGroup.select(((PatternNode) node).getDimensionality());
    }
  }

  @SuppressWarnings("unchecked")
  private void initComponents() {
    WidgetFactory factory = view.createWidgetFactory();
    CommandNamesResource commandText = view.getCommandNamesResource();
    TextResource text = view.getTextResource();

    // Built with the raw EnumButtonGroup type, which is why this method suppresses unchecked
    // warnings.
    buttonGroup = new EnumButtonGroup(PatternNode.Type.class);

    AbstractButton lineSelection = factory.createButton(new LineAction(text));
    AbstractButton squareSelection = factory.createButton(new SquareAction(text));
    AbstractButton boxSelection = factory.createButton(new BoxAction(text));
    AbstractButton listSelection = factory.createButton(new ListAction(text));
    lineSelection.setHorizontalAlignment(SwingConstants.LEFT);
    squareSelection.setHorizontalAlignment(SwingConstants.LEFT);
    boxSelection.setHorizontalAlignment(SwingConstants.LEFT);
    listSelection.setHorizontalAlignment(SwingConstants.LEFT);

    // Lays out a header, a description and four choices, each a label spanning three rows beside
    // its button, with a spacer between consecutive choices.
    view.createFormBuilder()
        .headerLabel(commandText.Pattern(), FormBuilder.PanelConstraints.SPAN_3_COLUMNS)
        .end() // headerLabel
        .description(text.commandPattern(), FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3) // description
        .label(text.positionsOnALine(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.INDENT)
        .component(lineSelection, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3) // label
        .spacer()
        .end(2) // spacer
        .label(text.positionsInASquare(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.INDENT)
        .component(squareSelection, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3) // label
        .spacer()
        .end(2) // spacer
        .label(text.positionsInABox(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.INDENT)
        .component(boxSelection, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3) // label
        .spacer()
        .end(2) // spacer
        .label(text.aListOfPositions(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.INDENT)
        .component(listSelection, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3) // label
        .end()
        .setOnPanel(this);

    // Six types map onto four buttons. SQUARE_OBSOLETE and BOX_OBSOLETE share the square and box
    // buttons so that updateCard can show nodes of those types, but clicking either button always
    // writes SQUARE or BOX.
    buttonGroup.add(PatternNode.Type.LINE, lineSelection);
    buttonGroup.add(PatternNode.Type.SQUARE, squareSelection);
    buttonGroup.add(PatternNode.Type.SQUARE_OBSOLETE, squareSelection);
    buttonGroup.add(PatternNode.Type.BOX, boxSelection);
    buttonGroup.add(PatternNode.Type.BOX_OBSOLETE, boxSelection);
    buttonGroup.add(PatternNode.Type.LIST, listSelection);
  }

  /**
   * The child check guards getFirstChild on a node with no children. The switch then uses the
   * node's own getCardClass, so the next card depends on the dimensionality just set; for example,
   * after a LINE click it is whichever card the line-shaped pattern reports.
   */
  private void updateCardAndShowNewChildren() {
    if (((PatternNode) node).getChildCount() != 0) {
      controlProgramTreeStructure.makeVisible(((PatternNode) node).getFirstChild());
    }
    switchTo(((PatternNode) node).getCardClass(), node);
  }

  /**
   * This and the next three actions differ only in label, internal name constant, icon and the
   * type they pass on. The InternalName value lets each button be identified apart from its
   * translated label.
   */
  private class LineAction extends AbstractActionDefinition {
    public LineAction(TextResource text) {
      putValue(NAME, text.Line());
      putValue("InternalName", LINE_BUTTON);
      putValue("Function", ActionDefinition.Function.SECONDARY);
      putValue(SMALL_ICON, IllustrationImageResource.oneDimensional());
    }

    public void actionPerformed(ActionEvent e) {
      dimensionalityChange(PatternNode.Type.LINE);
      updateCardAndShowNewChildren();
    }
  }

  private class SquareAction extends AbstractActionDefinition {
    public SquareAction(TextResource text) {
      putValue(NAME, text.Square());
      putValue("InternalName", SQUARE_BUTTON);
      putValue("Function", ActionDefinition.Function.SECONDARY);
      putValue(SMALL_ICON, IllustrationImageResource.twoDimensional());
    }

    public void actionPerformed(ActionEvent e) {
      dimensionalityChange(PatternNode.Type.SQUARE);
      updateCardAndShowNewChildren();
    }
  }

  private class BoxAction extends AbstractActionDefinition {
    public BoxAction(TextResource text) {
      putValue(NAME, text.Box());
      putValue("InternalName", BOX_BUTTON);
      putValue("Function", ActionDefinition.Function.SECONDARY);
      putValue(SMALL_ICON, IllustrationImageResource.threeDimensional());
    }

    public void actionPerformed(ActionEvent e) {
      dimensionalityChange(PatternNode.Type.BOX);
      updateCardAndShowNewChildren();
    }
  }

  private class ListAction extends AbstractActionDefinition {
    public ListAction(TextResource text) {
      putValue(NAME, text.List());
      putValue("InternalName", LIST_BUTTON);
      putValue("Function", ActionDefinition.Function.SECONDARY);
      putValue(SMALL_ICON, IllustrationImageResource.zeroDimensional());
    }

    public void actionPerformed(ActionEvent e) {
      dimensionalityChange(PatternNode.Type.LIST);
      updateCardAndShowNewChildren();
    }
  }
}
