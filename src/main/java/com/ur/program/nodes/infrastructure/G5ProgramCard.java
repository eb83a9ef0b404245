/*
 * Edits the main program's top-level options with three checkboxes: add a before-start sequence,
 * set initial variable values, and loop forever. enter redirects a program root node to its
 * MainProgram, so node is always a MainProgram by the time updateCard and the listeners cast it.
 * updateCard copies the model's state into the checkboxes. Each checkbox's item listener writes
 * its change back, either as a flag or by inserting or deleting a node under the program root. The
 * insert and delete paths return early when the model already matches the checkbox, which keeps
 * the programmatic setSelected calls in updateCard from changing the tree.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.domain.Settings;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;
import com.ur.view.action.DeleteNodeAction;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.ProgramCard;
import gui.polyscope.program.InsertNodeStrategy;
import gui.program.EntityFactory;
import gui.program.MainProgram;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.TreeNode;

public class G5ProgramCard extends ProgramCard {
  /**
   * Component names that let the checkbox and the card be found by name.
   */
  public static final String INITIAL_VARS_CHECKBOX = "initialVarsCheckbox." + G5ProgramCard.class.getSimpleName(),
      PROGRAM_ROOT_CARD = "ProgramRootCard";

  private final ImageResource images;
  private final EntityFactory entityFactory;
  private final DeleteNodeAction deleteNodeAction;
  private final InsertNodeStrategy insertNodeStrategy;
  private JCheckBox addBeforeStartSequenceCheckBox;
  private JCheckBox loopForeverCheckbox;
  private JCheckBox setInitialVariableValuesCheckBox;

  @Inject
  G5ProgramCard(
      ViewContext view,
      ImageResource images,
      EntityFactory entityFactory,
      DeleteNodeAction deleteNodeAction) {
    super(entityFactory, deleteNodeAction);
    this.images = images;
    this.entityFactory = entityFactory;
    this.deleteNodeAction = deleteNodeAction;
    // Both new child nodes go through this after-placement strategy rather than being added to the
    // tree directly.
    insertNodeStrategy = new InsertNodeStrategy.AfterPlacementStrategy(entityFactory);
    initComponents(view);
    // Must follow initComponents, which creates the checkbox.
    setInitialVariableValuesCheckBox.setName(INITIAL_VARS_CHECKBOX);
    setName(PROGRAM_ROOT_CARD);
  }

  @Override
  public void enter(Object object) {
      // Selecting the MainProgram and substituting it before super.enter makes it the card's node,
      // which updateCard and every listener cast to MainProgram.
      if (object instanceof ProgramRootNode) {
      MainProgram mainProgram = ((ProgramRootNode)object).getMainProgram();
      mainProgram.setSelected();
      object = mainProgram;
    }

    super.enter(object);
  }

  @Override
  protected void updateCard() {
    // Loop forever is the inverse of runOnlyOnce. Each setSelected here can fire an item listener,
    // and the equality guards below turn those calls into no-ops.
    loopForeverCheckbox.setSelected(!((MainProgram)node).getRunOnlyOnce());
    setInitialVariableValuesCheckBox.setSelected(((MainProgram)node).getProgramRootNode().hasInitVariables());
    addBeforeStartSequenceCheckBox.setSelected(((MainProgram)node).getProgramRootNode().hasBeforeStart());
  }

  private void initComponents(ViewContext view) {
    TextResource text = view.getTextResource(TextResource.class);
    WidgetFactory factory = view.createWidgetFactory();
    addBeforeStartSequenceCheckBox = factory.createCheckBox(text.addBeforeStart());
    setInitialVariableValuesCheckBox = factory.createCheckBox(text.setInitialVariable());
    loopForeverCheckbox = factory.createCheckBox(text.programLoopsForever());

    JPanel options = view.createFormBuilder()
        .component(addBeforeStartSequenceCheckBox, FormBuilder.PanelConstraints.INDENT)
        .end()
        .component(setInitialVariableValuesCheckBox, FormBuilder.PanelConstraints.INDENT)
        .end()
        .component(loopForeverCheckbox, FormBuilder.PanelConstraints.INDENT)
        .end()
        .getPanel();
    // A line border in the between-card colour, plus 5 pixels of padding at the top inside it.
    options.setBorder(new CompoundBorder(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR), BorderFactory.createEmptyBorder(5, 0, 0, 0)));

    // Russian text gets 14 rows for the two illustrated labels instead of 12, giving longer
    // captions room.
    FormBuilder.PanelConstraints spanForImages = Settings.getLanguage() == LanguageConfiguration.SupportedLanguage.ru ? FormBuilder.PanelConstraints.SPAN_14_ROWS
        : FormBuilder.PanelConstraints.SPAN_12_ROWS;
    view.createFormBuilder()
        .headerLabel(view.getCommandNamesResource().Program(), FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
        .end() // headerLabel
        .description(text.programRootNodeDescription(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
        .end(3) // description
        .end(1) // description
        .label(imageBelow(text.nodeList(), images.nodeList()), spanForImages)
        .label(imageBelow(text.programTree(), images.programTree()), spanForImages)
        .end(12)
        .end(3)
        .component(options, FormBuilder.PanelConstraints.SPAN_4_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS)
        .end(3)
        .groupColumns(1, 3, 4)
        .setOnPanel(this);

    addBeforeStartSequenceCheckBox.addItemListener(
        new ItemListener() {
            public void itemStateChanged(final ItemEvent evt) {
                addBeforeStartSequence();
            }
        });
    setInitialVariableValuesCheckBox.addItemListener(
        new ItemListener() {
            public void itemStateChanged(final ItemEvent evt) {
                setInitialVariableValues();
            }
        });
    loopForeverCheckbox.addItemListener(
        new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
              ((MainProgram) node).setRunOnlyOnce(!loopForeverCheckbox.isSelected());
            }
        });
  }

  /**
   * Shows bold HTML text centred above the icon, with an empty border so the label draws no frame.
   */
  private JLabel imageBelow(String s, Icon icon) {
    JLabel result = new JLabel(HTML.html(HTML.fontBold(s)), icon, SwingConstants.CENTER);
    result.setVerticalTextPosition(SwingConstants.TOP);
    result.setHorizontalTextPosition(SwingConstants.CENTER);
    result.setBorder(BorderFactory.createEmptyBorder());
    return result;
  }

  private void setInitialVariableValues() {
    ProgramRootNode programRootNode = ((MainProgram) node).getProgramRootNode();
    boolean selected = setInitialVariableValuesCheckBox.isSelected();
    // Returns when the model already matches the checkbox. For example, when updateCard checks the
    // box for a root that has init variables, this stops a second node from being inserted.
    if (selected == programRootNode.hasInitVariables()) {
      return;
    }

    if (selected) {
      // The new init-variables node is passed to the strategy with the root's first child at index
      // 0.
      insertNodeStrategy.insertChild(entityFactory.createInitVariablesNode(programRootNode), (ProgramNode) programRootNode.getFirstChild(), 0);
    } else {
      // Unchecking deletes the root's first child, so this expects the init-variables node to
      // occupy that position. Selection then returns to the main program, since the selected node
      // may have been the one deleted.
      deleteNodeAction.execute((ProgramNode) programRootNode.getFirstChild());
      programRootNode.setSelected(programRootNode.getMainProgram());
    }
  }

  private void addBeforeStartSequence() {
    ProgramRootNode programRootNode = ((MainProgram) node).getProgramRootNode();
    boolean selected = addBeforeStartSequenceCheckBox.isSelected();
    // Applies the same no-op guard as setInitialVariableValues, so a sync from updateCard leaves
    // the tree unchanged.
    if (selected == programRootNode.hasBeforeStart()) {
      return;
    }

    if (selected) {
      // The before-start node is handed to the strategy with the main program and the main
      // program's index within the root, placing it at the main program's position.
      insertNodeStrategy.insertChild(entityFactory.createBeforeStartNode(), (ProgramNode)node, programRootNode.getIndex((TreeNode) node));
    } else {
      // Removal looks up the before-start node directly rather than by position, then moves
      // selection back to the main program.
      deleteNodeAction.execute(programRootNode.getBeforeStart());
      programRootNode.setSelected(programRootNode.getMainProgram());
    }
  }

}
