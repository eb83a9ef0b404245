/*
 * Builds and runs the Swing editor card for an assignment program node. The user picks a target
 * variable and chooses whether its value comes from an expression or from an operator prompt typed
 * as yes/no, whole number, decimal number or text. The constructor builds every widget in
 * initComponents before bindComponents wires renderers, text pickers and names to them. updateCard
 * reads the inherited node, cast to AssignmentNode, and pushes its state into the widgets: it
 * rebuilds the variable list and flips two CardLayout panels. The listener methods write user
 * edits straight back to that node, and some of them call updateCard again to resync the view.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.domain.services.UniqueByName;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.resources.ImageResource;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.TextProvider;
import com.ur.swing.URFontFactory;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.CollectionUtils;
import com.ur.util.Conjunction;
import com.ur.util.Predicate;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.AssignmentCard;
import gui.controllerinterface.AssignmentExpressionValidatorImpl;
import gui.installation.VariableLookupService;
import gui.program.AssignmentNode;
import gui.program.EntityFactory;
import gui.program.Variable;
import gui.program.services.InstallationVariableReference;
import gui.program.validation.AssignmentNodeValidationStrategyProvider;
import gui.swing.renderers.VariableComboBoxModel;
import gui.swing.renderers.VariableRenderingStrategy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collection;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Extends AssignmentCard, which supplies the node field and the name constants (EXPRESSION_FIELD,
 * RENAME_VARIABLE, VARIABLE_SELECTOR, CREATE_NEW_VARIABLE_STRING) used throughout. Handlers cast
 * node without a null check, so they expect a node to be set before any user event arrives.
 */
public class G5AssignmentCard extends AssignmentCard {

    private final EntityFactory entityFactory;
    /**
     * Injected editor that is bound to the current node on every updateCard; its validator is set
     * once in the constructor.
     */
    private final ExpressionEditorJTextField expressionEditor;
    /**
     * Supplies all named entities; the variable combo box is rebuilt from a filtered copy of its
     * result each time the list is refreshed.
     */
    private final VariableLookupService lookupService;

    private ViewContext viewContext;

    /**
     * Maps each OperatorValueType to one radio button, so updateCard can select the button
     * matching the node's stored type; the mapping is filled in initComponents.
     */
    private EnumButtonGroup<AssignmentNode.OperatorValueType> requestType =
        new EnumButtonGroup<>(AssignmentNode.OperatorValueType.class);
    private JRadioButton booleanRadioButton;
    private JRadioButton decimalNumberRadioButton1;
    private JLabel explanationLabel;
    private JTextField operatorMessageTextField;
    /**
     * Uses a CardLayout with cards "expression" and "operator"; the names must match the strings
     * passed to show in updateCard, otherwise show finds no card and the view does not switch.
     */
    private JPanel optionsSwitchablePanel;
    private JButton renameVariableButton;
    /**
     * Index 0 means expression and index 1 means operator. This order comes from
     * getAssignemntTypesComboBoxModel, and updateCard and sourceComboBoxActionPerformed both rely
     * on it.
     */
    private JComboBox sourceComboBox;
    private JRadioButton stringRadioButton;
    /**
     * CardLayout panel holding "emptyCard" for expression mode and "messageCard" for operator
     * mode.
     */
    private JPanel theRestPanel;
    private JComboBox variableSelectorComboBox;
    private JTextField variableTextField;
    private JRadioButton wholeNumberRadioButton;


    @Inject
    G5AssignmentCard(ViewContext viewContext,
                     ExpressionEditorJTextField expressionEditor,
                     EntityFactory entityFactory,
                     VariableLookupService lookupService,
                     AssignmentNodeValidationStrategyProvider assignmentNodeValidationStrategyProvider) {
        this.viewContext = viewContext;
        this.expressionEditor = expressionEditor;
        // The validator is set before any widget is built, so the editor validates input from its
        // first use.
        this.expressionEditor.setExpressionValidator(new AssignmentExpressionValidatorImpl());
        this.entityFactory = entityFactory;
        this.lookupService = lookupService;

        // initComponents must run first, because bindComponents dereferences the combo boxes,
        // button and text field it creates.
        initComponents();
        bindComponents(assignmentNodeValidationStrategyProvider);
        assignHelpIds();
    }

    private void bindComponents(AssignmentNodeValidationStrategyProvider assignmentNodeValidationStrategyProvider) {
        // Lets the variable combo box draw Variable entries with the shared variable rendering
        // strategy instead of their toString.
        ComboBoxRenderer.bindRenderer(variableSelectorComboBox, new VariableRenderingStrategy());

        // Text picker for the operator message. Its setText updates both the field and the node,
        // so a picked text is stored without waiting for the focus-lost handler.
        TextFieldUtils.bindTextPicker(operatorMessageTextField, new TextHolder() {
            @Override
            public String getText() {
                return operatorMessageTextField.getText();
            }

            @Override
            public void setText(String text) {
                operatorMessageTextField.setText(text);
                AssignmentNode.class.cast(node).setAssignmentOperatorMessage(text);
            }
        });

        // Backs the rename button: getText supplies the current variable name to the picker, and
        // setText stores the new name on the node.
        TextHolder provider = new TextHolder() {
            @Override
            public String getText() {
                return AssignmentNode.class.cast(node).getVariableName();
            }

            @Override
            public void setText(String text) {
                AssignmentNode.class.cast(node).setVariableName(text);
                // Refreshes the whole card so the variable combo box is rebuilt and shows the
                // renamed entry.
                updateCard();
            }
        };

        // The validator reads the name through this provider, which tolerates a missing node,
        // rather than through the holder above, which does not.
        TextProvider variableNameProvider = createVariableNameProvider();
        ValidationStrategy variableNameValidator = assignmentNodeValidationStrategyProvider.getVariableNameValidator(variableNameProvider,
            Variable.class);
        TextFieldUtils.bindTextPicker(renameVariableButton, provider, variableNameValidator);

        // Component names are set after creation so that lookups by name can find these widgets.
        expressionEditor.setName(EXPRESSION_FIELD);
        renameVariableButton.setName(RENAME_VARIABLE);
        variableSelectorComboBox.setName(VARIABLE_SELECTOR);
        renameVariableButton.setName(RENAME_VARIABLE);
    }

    private TextProvider createVariableNameProvider() {
        return new TextProvider() {
            @Override
            public String getText() {
                // With no node bound yet, an empty name is returned instead of failing on the
                // cast.
                if (node != null) {
                    return AssignmentNode.class.cast(node).getVariableName();
                } else {
                    return "";
                }
            }
        };
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_assignment");
    }

    protected void updateCard() {
        // The node must also implement ExpressionNodeProperty; the editor then reloads its text
        // from it.
        expressionEditor.setNodeWithExpression(ExpressionNodeProperty.class.cast(node));
        expressionEditor.updateInputTextField();

        // The variable list is rebuilt on every refresh, so variables created or renamed elsewhere
        // appear the next time the card is shown.
        Collection<NamedEntity> variables = lookupService.getAllNamedEntities();
        makeVariableSelectorComboBoxModel(variables);

        // No default branch: a value source other than EXPRESSION or OPERATOR leaves the combo box
        // selection as it was.
        switch (AssignmentNode.class.cast(node).getValueSource()) {
            case EXPRESSION:
                // Setting the index makes the combo box fire its action listener, so
                // sourceComboBoxActionPerformed writes the same source back to the node and calls
                // updateCard again.
                sourceComboBox.setSelectedIndex(0);
                break;
            case OPERATOR:
                sourceComboBox.setSelectedIndex(1);
        }

        // These casts hold because initComponents installs a CardLayout on both panels.
        CardLayout optionsLayout = (CardLayout) optionsSwitchablePanel.getLayout();
        CardLayout theRestLayout = (CardLayout) theRestPanel.getLayout();
        // Expression mode shows the expression card and blanks the lower area. Operator mode shows
        // the type radios and the message card, and loads the stored message and type.
        if (AssignmentNode.class.cast(node).getValueSource() == AssignmentNode.ValueSource.EXPRESSION) {
            explanationLabel.setText(viewContext.getTextResource().commandAssignment());
            optionsLayout.show(optionsSwitchablePanel, "expression");
            theRestLayout.show(theRestPanel, "emptyCard");
        } else {
            explanationLabel.setText(viewContext.getTextResource().commandAssignmentOperator());
            optionsLayout.show(optionsSwitchablePanel, "operator");
            theRestLayout.show(theRestPanel, "messageCard");
            operatorMessageTextField.setText(AssignmentNode.class.cast(node).getAssignmentOperatorMessage());
            // The selection is made only when the stored type has a registered button; otherwise
            // the radios keep their current state.
            if (requestType.hasReference(AssignmentNode.class.cast(node).getOperatorValueType())) {
                requestType.select(AssignmentNode.class.cast(node).getOperatorValueType());
            }
        }
    }

    /**
     * Empty placeholder so the combo box has a model during construction;
     * makeVariableSelectorComboBoxModel replaces it on each refresh.
     */
    private DefaultComboBoxModel getVariablesComboBoxModel() {
        return new DefaultComboBoxModel<>();
    }

    /**
     * The element order defines the index meaning used elsewhere: Expression at 0, machine
     * operator at 1.
     */
    private DefaultComboBoxModel getAssignemntTypesComboBoxModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        model.addElement(viewContext.getCommandNamesResource().Expression());
        model.addElement(viewContext.getTextResource().MachineOperator());
        return model;
    }

    /**
     * Builds a fresh model each time rather than editing the old one, then sets the rename
     * button's state from the resulting selection.
     */
    private void makeVariableSelectorComboBoxModel(Collection<NamedEntity> variables) {
        VariableComboBoxModel comboBoxModel = new VariableComboBoxModel();
        // The create-new sentinel is always element 0. The handler compares against this same
        // object by identity, so it must be added unchanged.
        comboBoxModel.addElement(CREATE_NEW_VARIABLE_STRING);
        // Keeps only entities that pass both the UniqueByName filter and the Variable type check,
        // combined by Conjunction.
        comboBoxModel.addVariables(
            CollectionUtils.filter(variables,
                new Conjunction(
                    new UniqueByName(),
                    new Predicate.ByType(Variable.class))));
        // With no variable on the node, the create-new entry is selected. Since that string is not
        // an InstallationVariableReference, the rename button ends up enabled.
        if (AssignmentNode.class.cast(node).getVariable() == null) {
            comboBoxModel.setSelectedItem(comboBoxModel.getElementAt(0));
        } else {
            // The selection is made on the model before it is attached to the combo box at the
            // next step.
            comboBoxModel.selectVariable(AssignmentNode.class.cast(node).getVariable());
        }
        variableSelectorComboBox.setModel(comboBoxModel);
        // Example: if the node's variable is an InstallationVariableReference and selectVariable
        // selects it, isRenamable returns false and the button is disabled.
        renameVariableButton.setEnabled(isRenamable(comboBoxModel.getSelectedItem()));
    }

    /**
     * Builds the card in three regions: a top panel with title, source selector and explanation; a
     * variable row with switchable value options; and a lower switchable area for the operator
     * message.
     */
    private void initComponents() {
        variableTextField = new JTextField();
        sourceComboBox = new JComboBox<>();
        explanationLabel = new JLabel();
        renameVariableButton = new JButton();
        variableSelectorComboBox = new JComboBox<>();
        optionsSwitchablePanel = new JPanel();
        booleanRadioButton = new JRadioButton();
        wholeNumberRadioButton = new JRadioButton();
        decimalNumberRadioButton1 = new JRadioButton();
        stringRadioButton = new JRadioButton();
        theRestPanel = new JPanel();
        operatorMessageTextField = new JTextField();

        // One bold font, relative to the base size, is shared by the value-related labels and the
        // variable text field.
        Font valueFont = viewContext.getFontFactory().getRelativeFont(URFontFactory.Style.BOLD);

        variableTextField.setFont(valueFont);
        variableTextField.setHorizontalAlignment(SwingConstants.TRAILING);

        setLayout(new BorderLayout());

        // Adds a 10-pixel empty margin on every side of the card.
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel topPanel = new JPanel();
        topPanel.setBorder(BorderFactory.createEmptyBorder());
        topPanel.setLayout(new BorderLayout());

        JPanel titleTextPanel = new JPanel();
        titleTextPanel.setBorder(BorderFactory.createEmptyBorder());
        titleTextPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // HTML markup renders the localized command name as a level-one heading inside the JLabel.
        JLabel titleLabel = new JLabel("<html><h1>" + viewContext.getCommandNamesResource().Assignment() + "</h1></html>");
        titleTextPanel.add(titleLabel);

        topPanel.add(titleTextPanel, BorderLayout.CENTER);

        JLabel sourceLabel = new JLabel();
        sourceLabel.setText(viewContext.getTextResource().assignmentValuefrom());

        JPanel typeSelectorPanel = new JPanel();

        typeSelectorPanel.add(sourceLabel);

        // The width can range from 150 to 300 pixels while the height stays at 32.
        sourceComboBox.setModel(getAssignemntTypesComboBoxModel());
        sourceComboBox.setMinimumSize(new Dimension(150, 32));
        sourceComboBox.setPreferredSize(new Dimension(150, 32));
        sourceComboBox.setMaximumSize(new Dimension(300, 32));
        sourceComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceComboBoxActionPerformed();
            }
        });
        typeSelectorPanel.add(sourceComboBox);

        topPanel.add(typeSelectorPanel, BorderLayout.EAST);

        JPanel assignmentExplanationPanel = new JPanel();
        assignmentExplanationPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        assignmentExplanationPanel.setLayout(new BorderLayout());

        explanationLabel.setText(viewContext.getTextResource().commandAssignment());

        assignmentExplanationPanel.add(explanationLabel, BorderLayout.CENTER);

        topPanel.add(assignmentExplanationPanel, BorderLayout.SOUTH);

        add(topPanel, BorderLayout.NORTH);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        JPanel variableOptionsPanel = new JPanel();
        variableOptionsPanel.setLayout(new BorderLayout());

        JPanel optionsWestPanel = new JPanel();
        optionsWestPanel.setLayout(new BorderLayout());

        JPanel variableLabelPanel = new JPanel();
        variableLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel variableLabel = new JLabel();
        variableLabel.setFont(valueFont);
        variableLabel.setText(viewContext.getTextResource().Variable());

        variableLabelPanel.add(variableLabel);

        optionsWestPanel.add(variableLabelPanel, BorderLayout.NORTH);

        JLabel assignmentSignLabel = new JLabel();
        assignmentSignLabel.setFont(valueFont);
        // Shows the single colon-equals character as the assignment sign between the variable and
        // its value.
        assignmentSignLabel.setText("\u2254");

        renameVariableButton.setIcon(ImageResource.rename());

        // Holds the empty placeholder model until the first updateCard builds the real list.
        variableSelectorComboBox.setModel(getVariablesComboBoxModel());
        variableSelectorComboBox.setMinimumSize(new Dimension(190, 32));
        variableSelectorComboBox.setPreferredSize(new Dimension(190, 32));
        variableSelectorComboBox.setMaximumSize(new Dimension(300, 32));
        variableSelectorComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                variableSelectorComboBoxActionPerformed();
            }
        });

        JPanel variableSelectPanel = new JPanel();
        GroupLayout variableSelectPanelLayout = new GroupLayout(variableSelectPanel);
        variableSelectPanel.setLayout(variableSelectPanelLayout);
        // Places the rename button, variable combo box and assignment sign left to right; the
        // trailing container gap absorbs extra width.
        variableSelectPanelLayout.setHorizontalGroup(
            variableSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(variableSelectPanelLayout.createSequentialGroup()
                    .addComponent(renameVariableButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(variableSelectorComboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(assignmentSignLabel)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Pins the button and combo box to 32 pixels high on a shared baseline, with at least 38
        // pixels of stretchable space below.
        variableSelectPanelLayout.setVerticalGroup(
            variableSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(variableSelectPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(variableSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(variableSelectorComboBox, 32, 32, 32)
                        .addComponent(renameVariableButton, 32, 32, 32)
                        .addComponent(assignmentSignLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addContainerGap(38, Short.MAX_VALUE))
        );

        optionsWestPanel.add(variableSelectPanel, BorderLayout.CENTER);

        variableOptionsPanel.add(optionsWestPanel, BorderLayout.WEST);

        // Starts empty; the "expression" and "operator" cards are added further down in this
        // method.
        optionsSwitchablePanel.setLayout(new CardLayout());
        optionsSwitchablePanel.setBorder(BorderFactory.createEmptyBorder());

        JPanel valueExpressionPanel = new JPanel();
        valueExpressionPanel.setLayout(new BorderLayout());

        JPanel expressionLabelPanel = new JPanel();
        expressionLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel expressionLabel = new JLabel();
        expressionLabel.setFont(valueFont);
        expressionLabel.setText(viewContext.getTextResource().Expression());

        expressionLabelPanel.add(expressionLabel);

        valueExpressionPanel.add(expressionLabelPanel, BorderLayout.NORTH);

        // Notifies the node whenever the editor fires an action event, so the node can react to
        // changed expression text.
        expressionEditor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AssignmentNode.class.cast(node).textHasChanged();
            }
        });
        // Centers the expression text inside the editor field.
        expressionEditor.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel expressionPanel = new JPanel();
        GroupLayout expressionPanelLayout = new GroupLayout(expressionPanel);
        expressionPanel.setLayout(expressionPanelLayout);
        // The editor prefers a width of 595 pixels and may grow without limit to fill the card.
        expressionPanelLayout.setHorizontalGroup(
            expressionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, expressionPanelLayout.createSequentialGroup()
                    .addComponent(expressionEditor, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE))
        );
        expressionPanelLayout.setVerticalGroup(
            expressionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(expressionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(expressionEditor, 32, 32, 32)
                    .addGap(75, 75, 75))
        );

        valueExpressionPanel.add(expressionPanel, BorderLayout.CENTER);

        // The card name must match the "expression" string passed to show in updateCard.
        optionsSwitchablePanel.add(valueExpressionPanel, "expression");

        JPanel valueOperatorPanel = new JPanel();
        valueOperatorPanel.setLayout(new BorderLayout());

        JPanel valueOperatorTitlePanel = new JPanel();
        valueOperatorTitlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel operatorLabel = new JLabel();
        operatorLabel.setFont(valueFont);
        operatorLabel.setText(viewContext.getTextResource().assignmentOperatorRequestTheOperatorFor());

        valueOperatorTitlePanel.add(operatorLabel);

        valueOperatorPanel.add(valueOperatorTitlePanel, BorderLayout.NORTH);

        JPanel valueOperatorSelectPanel = new JPanel();
        // PAGE_AXIS stacks the four type radio buttons vertically in the order they are added.
        valueOperatorSelectPanel.setLayout(new BoxLayout(valueOperatorSelectPanel, BoxLayout.PAGE_AXIS));

        booleanRadioButton.setText(viewContext.getTextResource().assignmentOperatorYesOrNo());
        booleanRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                booleanRadioButtonActionPerformed();
            }
        });
        valueOperatorSelectPanel.add(booleanRadioButton);

        wholeNumberRadioButton.setText(viewContext.getTextResource().assignmentOperatorAWholeNumber());
        wholeNumberRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                wholeNumberRadioButtonActionPerformed();
            }
        });
        valueOperatorSelectPanel.add(wholeNumberRadioButton);

        decimalNumberRadioButton1.setText(viewContext.getTextResource().assignmentOperatorADecimalNumber());
        decimalNumberRadioButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                decimalNumberRadioButton1ActionPerformed();
            }
        });
        valueOperatorSelectPanel.add(decimalNumberRadioButton1);

        stringRadioButton.setText(viewContext.getTextResource().assignmentOperatorATextString());

        stringRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stringRadioButtonActionPerformed();
            }
        });

        // Registers each radio button under its enum value, which is what hasReference and select
        // in updateCard look up.
        requestType.add(AssignmentNode.OperatorValueType.BOOLEAN, booleanRadioButton);
        requestType.add(AssignmentNode.OperatorValueType.FLOAT, decimalNumberRadioButton1);
        requestType.add(AssignmentNode.OperatorValueType.INTEGER, wholeNumberRadioButton);
        requestType.add(AssignmentNode.OperatorValueType.STRING, stringRadioButton);

        valueOperatorSelectPanel.add(stringRadioButton);

        valueOperatorPanel.add(valueOperatorSelectPanel, BorderLayout.CENTER);

        // The card name must match the "operator" string passed to show in updateCard.
        optionsSwitchablePanel.add(valueOperatorPanel, "operator");

        variableOptionsPanel.add(optionsSwitchablePanel, BorderLayout.CENTER);

        mainPanel.add(variableOptionsPanel, BorderLayout.NORTH);

        theRestPanel.setLayout(new CardLayout());

        //Empty card do nothing
        JPanel emptyCardPanel = new JPanel();
        GroupLayout emptyCardPanelLayout = new GroupLayout(emptyCardPanel);
        emptyCardPanel.setLayout(emptyCardPanelLayout);
        // Invisible filler with a preferred size of 810 by 341 pixels, so the lower area keeps its
        // size in expression mode.
        emptyCardPanelLayout.setHorizontalGroup(
            emptyCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 810, Short.MAX_VALUE)
        );
        emptyCardPanelLayout.setVerticalGroup(
            emptyCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 341, Short.MAX_VALUE)
        );

        theRestPanel.add(emptyCardPanel, "emptyCard");

        // Saves the typed message to the node when the field loses focus, covering direct typing
        // as well as the text picker.
        operatorMessageTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                operatorMessageTextFieldFocusLost();
            }

        });

        JLabel operatorMessageLabel = new JLabel();
        operatorMessageLabel.setText(viewContext.getTextResource().assignmentOperatorOperatorMessage());

        JPanel messageCardPanel = new JPanel();
        GroupLayout messageCardPanelLayout = new GroupLayout(messageCardPanel);
        messageCardPanel.setLayout(messageCardPanelLayout);
        // The message field prefers 786 pixels of width, sits under its label, and keeps a fixed
        // height of 32.
        messageCardPanelLayout.setHorizontalGroup(
            messageCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(messageCardPanelLayout.createSequentialGroup()
                    .addGroup(messageCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(operatorMessageTextField, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
                        .addComponent(operatorMessageLabel))
                    .addContainerGap())
        );
        messageCardPanelLayout.setVerticalGroup(
            messageCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(messageCardPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(operatorMessageLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(operatorMessageTextField, 32, 32, 32)
                    .addContainerGap(279, Short.MAX_VALUE))
        );

        // The card name must match the "messageCard" string passed to show in updateCard.
        theRestPanel.add(messageCardPanel, "messageCard");

        mainPanel.add(theRestPanel, BorderLayout.CENTER);

        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Handles a change of target variable. Picking the sentinel creates and assigns a new
     * variable; picking a Variable assigns it.
     */
    private void variableSelectorComboBoxActionPerformed() {
        Object selectedItem = variableSelectorComboBox.getSelectedItem();
        // Reference equality works because the model holds the exact sentinel object added when it
        // was built.
        if (selectedItem == CREATE_NEW_VARIABLE_STRING) {
            makeNewVariableAndAssignToNode();
        }

        // After a new variable is created, selectedItem still holds the sentinel string, so this
        // branch is skipped and the button state set by the rebuilt model stands.
        if (selectedItem instanceof Variable) {
            AssignmentNode.class.cast(node).setVariable((Variable) selectedItem);
            renameVariableButton.setEnabled(isRenamable(selectedItem));
        }
    }

    /**
     * Creates a variable, assigns it to the node, then rebuilds the list from the lookup service
     * so the combo box reflects the node's new variable.
     */
    private void makeNewVariableAndAssignToNode() {
        Variable variable = entityFactory.createVariable();
        AssignmentNode.class.cast(node).setVariable(variable);

        Collection<NamedEntity> variables = lookupService.getAllNamedEntities();
        makeVariableSelectorComboBoxModel(variables);
    }

    /**
     * Anything other than an installation variable reference counts as renamable, including the
     * create-new sentinel string.
     */
    private boolean isRenamable(Object selectedVariable) {
        return !(selectedVariable instanceof InstallationVariableReference);
    }

    /**
     * An index other than 0 or 1, such as -1 with nothing selected, leaves the node unchanged but
     * still refreshes the card.
     */
    private void sourceComboBoxActionPerformed() {
        if (sourceComboBox.getSelectedIndex() == 0) {
            AssignmentNode.class.cast(node).setValueSource(AssignmentNode.ValueSource.EXPRESSION);
        } else if (sourceComboBox.getSelectedIndex() == 1) {
            AssignmentNode.class.cast(node).setValueSource(AssignmentNode.ValueSource.OPERATOR);
        }
        updateCard();
    }

    /**
     * Writes only when the button is selected, so events from a button being cleared never
     * overwrite the stored type; the three handlers below follow the same rule.
     */
    private void booleanRadioButtonActionPerformed() {
        if (booleanRadioButton.isSelected()) {
            AssignmentNode.class.cast(node).setOperatorValueType(AssignmentNode.OperatorValueType.BOOLEAN);
        }
    }

    private void wholeNumberRadioButtonActionPerformed() {
        if (wholeNumberRadioButton.isSelected()) {
            AssignmentNode.class.cast(node).setOperatorValueType(AssignmentNode.OperatorValueType.INTEGER);
        }
    }

    private void stringRadioButtonActionPerformed() {
        if (stringRadioButton.isSelected()) {
            AssignmentNode.class.cast(node).setOperatorValueType(AssignmentNode.OperatorValueType.STRING);
        }
    }

    private void decimalNumberRadioButton1ActionPerformed() {
        if (decimalNumberRadioButton1.isSelected()) {
            AssignmentNode.class.cast(node).setOperatorValueType(AssignmentNode.OperatorValueType.FLOAT);
        }
    }

    /**
     * Copies the field text to the node as typed, including an empty string when the field is
     * cleared.
     */
    private void operatorMessageTextFieldFocusLost() {
        AssignmentNode.class.cast(node).setAssignmentOperatorMessage(operatorMessageTextField.getText());
    }
}
