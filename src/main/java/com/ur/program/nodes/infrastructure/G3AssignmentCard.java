/*
 * Builds and drives the Swing editing card for an assignment program node, which assigns either a
 * typed expression or a value requested from the operator to a chosen variable. The constructor
 * builds the component tree in initComponents, then binds text pickers for the operator message
 * and for renaming the variable. updateCard reads the inherited node and pushes its state into the
 * widgets: the expression editor, a freshly built variable list, the source selector and two
 * CardLayout panels. The listeners write user choices back to the same node, and some of them call
 * updateCard again so the card shows the node's new state.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.domain.services.UniqueByName;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.resources.ImageResource;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.TextProvider;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.CollectionUtils;
import com.ur.util.Conjunction;
import com.ur.util.Predicate;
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
import gui.tools.LanguagePack;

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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Every handler casts the inherited node field to AssignmentNode, so the card expects an
 * AssignmentNode to be attached before updateCard or any listener runs.
 */
public class G3AssignmentCard extends AssignmentCard {

    /**
     * Applied in the constructor after initComponents, so it replaces the row count of 30 that
     * initComponents sets on the variable selector.
     */
    public static final int MAXIMUM_ROW_COUNT = 14;
    private final EntityFactory entityFactory;
    private final ExpressionEditorJTextField expEditor;
    private final VariableLookupService lookupService;
    
    /**
     * The expression editor must be stored before initComponents runs, because initComponents uses
     * that same instance as expressionTextField and adds a listener to it.
     */
    @Inject
    G3AssignmentCard(ExpressionEditorJTextField expEditor, EntityFactory entityFactory, VariableLookupService lookupService, AssignmentNodeValidationStrategyProvider assignmentNodeValidationStrategyProvider) {
        this.expEditor = expEditor;
        // The validator is installed here, before the editor is placed in the layout.
        this.expEditor.setExpressionValidator(new AssignmentExpressionValidatorImpl());
        this.entityFactory = entityFactory;
        this.lookupService = lookupService;
        initComponents();
        // Gives three components the name constants inherited from AssignmentCard, so they can be
        // looked up by name.
        expressionTextField.setName(EXPRESSION_FIELD);
        renameVariableButton.setName(RENAME_VARIABLE);
        variableSelectorComboBox.setName(VARIABLE_SELECTOR);
        // The variable list is drawn through VariableRenderingStrategy rather than the default
        // toString rendering.
        ComboBoxRenderer.bindRenderer(variableSelectorComboBox, new VariableRenderingStrategy());
        variableSelectorComboBox.setMaximumRowCount(MAXIMUM_ROW_COUNT);
        // The operator message picker writes each picked text to both the field and the node, so
        // the node stays current without waiting for the field's focus-lost handler.
        TextFieldUtils.bindTextPicker(operatorMessageTextField, new TextHolder() {
            @Override
            public String getText() {
                return operatorMessageTextField.getText();
            }

            @Override
            public void setText(String text) {
                operatorMessageTextField.setText(text);
                ((AssignmentNode)node).setAssignmentOperatorMessage(text); // TODO: Maybe just setText() on the node?  Is that semantically correct?
            }
        });
        assignHelpIds();
        renameVariableButton.setName(RENAME_VARIABLE);
        
        // Backs the rename button: it reads the node's current variable name and, on a new name,
        // stores it and calls updateCard so the selector list is rebuilt with the new name.
        TextHolder provider = new TextHolder() {
            @Override
            public String getText() {
                return ((AssignmentNode)node).getVariableName();
            }

            @Override
            public void setText(String text) {
                ((AssignmentNode)node).setVariableName(text);
                updateCard();
            }
        };

        // The validator gets the current name through its own provider, so a rename can be checked
        // against the name the node already has.
        TextProvider variableNameProvider = createVariableNameProvider();
        ValidationStrategy variableNameValidator = assignmentNodeValidationStrategyProvider.getVariableNameValidator(
                variableNameProvider, Variable.class);
        // Binds the rename button to the provider above and to the validator, which checks names
        // for the Variable type.
        TextFieldUtils.bindTextPicker(renameVariableButton, provider, variableNameValidator);
    }

    /**
     * Returns the empty string while no node is attached, so validation can run before the card is
     * bound to a node.
     */
    private TextProvider createVariableNameProvider() {
        return new TextProvider() {
            @Override
            public String getText() {
                return (node != null)? ((AssignmentNode)node).getVariableName() : "";
            }
        };
    }

    /**
     * Links this card to the help topic for the assignment command.
     */
    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_assignment");
    
    }

    /**
     * Refreshes every widget from the node, in this order: expression editor, variable list,
     * source selector, then the visible cards. It runs when the source or the variable name
     * changes as well as when a node is shown.
     */
    @Override
    protected void updateCard() {
        // The editor is pointed at the current node before it reloads its text, so the text shown
        // belongs to this node.
        expEditor.setNodeWithExpression((ExpressionNodeProperty)node);
        expEditor.updateInputTextField();
        
        // The entity list is fetched again on each refresh, so variables created or renamed since
        // the last call appear in the selector.
        Collection<NamedEntity> variables = lookupService.getAllNamedEntities();
        makeVariableSelectorComboBoxModel(variables);
        
        // The indexes follow the entry order in getAssignemntTypesComboBoxModel, where 0 is
        // Expression and 1 is MachineOperator.
        switch (((AssignmentNode)node).getValueSource()) {
        case EXPRESSION:
            sourceComboBox.setSelectedIndex(0);
            break;
        case OPERATOR:
            sourceComboBox.setSelectedIndex(1);
            break;
        }

        // Both panels use CardLayout, and the card names passed to show must match the names used
        // when the cards were added in initComponents.
        CardLayout optionsLayout = (CardLayout) optionsSwitchablePanel.getLayout();
        CardLayout theRestLayout = (CardLayout) theRestPanel.getLayout();
        
        // Every value source other than EXPRESSION takes the operator branch. For example, an
        // OPERATOR node shows the "operator" card with the type radio buttons and the
        // "messageCard" with the message field.
        if (((AssignmentNode)node).getValueSource() == AssignmentNode.ValueSource.EXPRESSION) {
            explanationLabel.setText(LanguagePack.getTextResource().commandAssignment());
            optionsLayout.show(optionsSwitchablePanel, "expression");
            theRestLayout.show(theRestPanel, "emptyCard");
        } else {
            explanationLabel.setText(LanguagePack.getTextResource().commandAssignmentOperator());
            optionsLayout.show(optionsSwitchablePanel, "operator");
            theRestLayout.show(theRestPanel, "messageCard");
            // Reloads the message field from the node, so text typed into the card shown earlier
            // does not carry over.
            operatorMessageTextField.setText(((AssignmentNode)node).getAssignmentOperatorMessage());
            // select is only called when the group reports a reference for the node's type, so a
            // type that has no registered button changes no radio button.
            if (requestType.hasReference(((AssignmentNode)(node)).getOperatorValueType())) {
                requestType.select(((AssignmentNode)(node)).getOperatorValueType());
            }
        }
    }
    
    /**
     * Starts the variable selector with an empty model. makeVariableSelectorComboBoxModel replaces
     * it on each refresh.
     */
    private DefaultComboBoxModel getVariablesComboBoxModel() {
        return new DefaultComboBoxModel();
    }

    /**
     * The order of these two entries is the index contract that updateCard and
     * sourceComboBoxActionPerformed rely on: 0 for an expression, 1 for an operator request.
     */
    private DefaultComboBoxModel getAssignemntTypesComboBoxModel() {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            model.addElement(LanguagePack.getCommandNamesResource().Expression());
            model.addElement(LanguagePack.getTextResource().MachineOperator());
                    
            return model;
    }


    /**
     * Rebuilds the variable selector model. Index 0 is always the create-new entry, followed by
     * the filtered variables, and the node's variable is selected if it has one.
     */
    private void makeVariableSelectorComboBoxModel(
            Collection<NamedEntity> variables) {
        VariableComboBoxModel comboBoxModel = new VariableComboBoxModel();
        // The create-new entry is this exact string object, which
        // variableSelectorComboBoxActionPerformed detects by reference.
        comboBoxModel.addElement(CREATE_NEW_VARIABLE_STRING);
        // Keeps only the entities that satisfy both predicates, the one named UniqueByName and the
        // one matching the Variable type, so entities of other types never appear as choices.
        comboBoxModel.addVariables(CollectionUtils.filter(variables, new Conjunction(new UniqueByName(), new Predicate.ByType(Variable.class))));

        // A node without a variable shows the create-new entry as selected.
        if(((AssignmentNode)node).getVariable() == null) {
            comboBoxModel.setSelectedItem(comboBoxModel.getElementAt(0));
        } else {
            comboBoxModel.selectVariable(((AssignmentNode)node).getVariable());
        }
        
        // The new model is installed only after its selection is set, so the combo box shows the
        // right entry at once.
        variableSelectorComboBox.setModel(comboBoxModel);
        // Rename stays enabled for the create-new string and for ordinary variables, and is
        // disabled only when the selection is an InstallationVariableReference.
        renameVariableButton.setEnabled(isRenamable(comboBoxModel.getSelectedItem()));
    }
    
    //needed for testing
    public JComboBox forTestingGetVariableSelectorComboBox() {
        return variableSelectorComboBox;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        variableTextField = new JTextField();
        topPanel = new JPanel();
        titleTextPanel = new JPanel();
        jLabel1 = new JLabel();
        typeSlectorComboBoxPanel = new JPanel();
        jLabel6 = new JLabel();
        sourceComboBox = new JComboBox();
        assignmentExplanationPanel = new JPanel();
        explanationLabel = new JLabel();
        mainPanel = new JPanel();
        variableOptionsPanel = new JPanel();
        optionsWestPanel = new JPanel();
        variableLabelPanel = new JPanel();
        jLabel2 = new JLabel();
        variableSelectPanel = new JPanel();
        jLabel3 = new JLabel();
        renameVariableButton = new JButton();
        variableSelectorComboBox = new JComboBox();
        optionsSwitchablePanel = new JPanel();
        valueExpressionPanel = new JPanel();
        expressionLabelPanel = new JPanel();
        jLabel4 = new JLabel();
        expressionPanel = new JPanel();
        // The expression field is the injected editor rather than a new JTextField, which is why
        // the constructor stores expEditor before calling this method.
        expressionTextField = this.expEditor;
        valueOperatorPanel = new JPanel();
        valueOperatorTitlePanel = new JPanel();
        jLabel8 = new JLabel();
        valueOperatorSelectPanel = new JPanel();
        booleanRadioButton = new JRadioButton();
        wholeNumberRadioButton = new JRadioButton();
        decimalNumberRadioButton1 = new JRadioButton();
        stringRadioButton = new JRadioButton();
        theRestPanel = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        operatorMessageTextField = new JTextField();
        jLabel7 = new JLabel();

        variableTextField.setFont(new Font("Dialog", 1, 18));
        variableTextField.setHorizontalAlignment(SwingConstants.TRAILING);

        setLayout(new BorderLayout());

        topPanel.setLayout(new BorderLayout());

        titleTextPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // The command name is wrapped in HTML so the JLabel renders it as a heading.
        jLabel1.setText("<html><h1>" + LanguagePack.getCommandName("Assignment") + "</h1></html>");
        titleTextPanel.add(jLabel1);

        topPanel.add(titleTextPanel, BorderLayout.CENTER);

        jLabel6.setText(LanguagePack.getText("Assignment_valueFrom"));
        typeSlectorComboBoxPanel.add(jLabel6);

        sourceComboBox.setModel(getAssignemntTypesComboBoxModel());
        sourceComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceComboBoxActionPerformed(evt);
            }
        });
        typeSlectorComboBoxPanel.add(sourceComboBox);

        topPanel.add(typeSlectorComboBoxPanel, BorderLayout.EAST);

        assignmentExplanationPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        assignmentExplanationPanel.setLayout(new BorderLayout());

        explanationLabel.setText(LanguagePack.getText("COMMAND_ASSIGNMENT"));
        assignmentExplanationPanel.add(explanationLabel, BorderLayout.CENTER);

        topPanel.add(assignmentExplanationPanel, BorderLayout.SOUTH);

        add(topPanel, BorderLayout.NORTH);

        mainPanel.setLayout(new BorderLayout());

        variableOptionsPanel.setLayout(new BorderLayout());

        optionsWestPanel.setLayout(new BorderLayout());

        variableLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setFont(new Font("Dialog", 1, 18));
        jLabel2.setText(LanguagePack.getText("Variable"));
        variableLabelPanel.add(jLabel2);

        optionsWestPanel.add(variableLabelPanel, BorderLayout.NORTH);

        jLabel3.setFont(new Font("Dialog", 1, 18));
        // The assignment symbol is placed beside the selector, so the layout reads as the variable
        // being assigned a value.
        jLabel3.setText("≔");

        renameVariableButton.setIcon(ImageResource.keyboardIcon());
        renameVariableButton.setText(LanguagePack.getText("Rename"));
        renameVariableButton.setHorizontalTextPosition(SwingConstants.LEADING);

        // This row count is replaced by MAXIMUM_ROW_COUNT once the constructor continues.
        variableSelectorComboBox.setMaximumRowCount(30);
        // The placeholder model is empty until the first updateCard.
        variableSelectorComboBox.setModel(getVariablesComboBoxModel());
        variableSelectorComboBox.setPreferredSize(new Dimension(32, 28));
        // Selecting an entry routes to variableSelectorComboBoxActionPerformed, which either
        // creates a variable or assigns the chosen one.
        variableSelectorComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                variableSelectorComboBoxActionPerformed(evt);
            }
        });

        GroupLayout variableSelectPanelLayout = new GroupLayout(variableSelectPanel);
        variableSelectPanel.setLayout(variableSelectPanelLayout);
        variableSelectPanelLayout.setHorizontalGroup(
            variableSelectPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(variableSelectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(variableSelectPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(renameVariableButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(variableSelectorComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        variableSelectPanelLayout.setVerticalGroup(
            variableSelectPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(variableSelectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(variableSelectPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(variableSelectorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(renameVariableButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(38, Short.MAX_VALUE))
        );

        optionsWestPanel.add(variableSelectPanel, BorderLayout.CENTER);

        variableOptionsPanel.add(optionsWestPanel, BorderLayout.WEST);

        optionsSwitchablePanel.setLayout(new CardLayout());

        valueExpressionPanel.setLayout(new BorderLayout());

        expressionLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel4.setFont(new Font("Dialog", 1, 18));
        jLabel4.setText(LanguagePack.getText("Expression"));
        expressionLabelPanel.add(jLabel4);

        valueExpressionPanel.add(expressionLabelPanel, BorderLayout.NORTH);

        // An action event from the expression editor, which a JTextField fires when Enter is
        // pressed, tells the node that its text changed.
        expressionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((AssignmentNode) node).textHasChanged();
            }
        });
        expressionTextField.setHorizontalAlignment(SwingConstants.CENTER);
        expressionTextField.setPreferredSize(new Dimension(80, 28));

        GroupLayout expressionPanelLayout = new GroupLayout(expressionPanel);
        expressionPanel.setLayout(expressionPanelLayout);
        expressionPanelLayout.setHorizontalGroup(
            expressionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, expressionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expressionTextField, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
                .addContainerGap())
        );
        expressionPanelLayout.setVerticalGroup(
            expressionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(expressionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expressionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(75, 75, 75))
        );

        valueExpressionPanel.add(expressionPanel, BorderLayout.CENTER);

        // The card name "expression" is the one updateCard shows for the EXPRESSION source.
        optionsSwitchablePanel.add(valueExpressionPanel, "expression");

        valueOperatorPanel.setLayout(new BorderLayout());

        valueOperatorTitlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel8.setFont(new Font("Dialog", 1, 18));
        jLabel8.setText(LanguagePack.getText("Assignment_Operator_Request_the_operator_for"));
        valueOperatorTitlePanel.add(jLabel8);

        valueOperatorPanel.add(valueOperatorTitlePanel, BorderLayout.NORTH);

        valueOperatorSelectPanel.setLayout(new BoxLayout(valueOperatorSelectPanel, BoxLayout.PAGE_AXIS));

        booleanRadioButton.setText(LanguagePack.getText("Assignment_Operator_Yes_or_No"));
        booleanRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                booleanRadioButtonActionPerformed(evt);
            }
        });
        valueOperatorSelectPanel.add(booleanRadioButton);

        wholeNumberRadioButton.setText(LanguagePack.getText("Assignment_Operator_A_whole_number"));
        wholeNumberRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                wholeNumberRadioButtonActionPerformed(evt);
            }
        });
        valueOperatorSelectPanel.add(wholeNumberRadioButton);

        decimalNumberRadioButton1.setText(LanguagePack.getText("Assignment_Operator_A_decimal_number"));
        decimalNumberRadioButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                decimalNumberRadioButton1ActionPerformed(evt);
            }
        });
        valueOperatorSelectPanel.add(decimalNumberRadioButton1);

        stringRadioButton.setText(LanguagePack.getText("Assignment_Operator_A_text_string"));
        stringRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stringRadioButtonActionPerformed(evt);
            }
        });
        // Registers each operator value type with its radio button in requestType, so updateCard
        // can check the button that matches the node's type. Each button's own listener handles
        // writes in the other direction.
        requestType.add(AssignmentNode.OperatorValueType.BOOLEAN,booleanRadioButton);
        requestType.add(AssignmentNode.OperatorValueType.FLOAT,decimalNumberRadioButton1);
        requestType.add(AssignmentNode.OperatorValueType.INTEGER,wholeNumberRadioButton);
        requestType.add(AssignmentNode.OperatorValueType.STRING,stringRadioButton);
        valueOperatorSelectPanel.add(stringRadioButton);

        valueOperatorPanel.add(valueOperatorSelectPanel, BorderLayout.CENTER);

        // The card name "operator" is the one updateCard shows for the operator source.
        optionsSwitchablePanel.add(valueOperatorPanel, "operator");

        variableOptionsPanel.add(optionsSwitchablePanel, BorderLayout.CENTER);

        mainPanel.add(variableOptionsPanel, BorderLayout.NORTH);

        theRestPanel.setLayout(new CardLayout());

        // The panel only holds gaps, so it serves as a blank card shown while the source is an
        // expression.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 810, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 341, Short.MAX_VALUE)
        );

        // The card name "emptyCard" is shown for the expression source and "messageCard" for the
        // operator source.
        theRestPanel.add(jPanel1, "emptyCard");

        // Losing focus also saves the typed message to the node. This covers edits made directly
        // in the field rather than through the text picker.
        operatorMessageTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                operatorMessageTextFieldFocusLost(evt);
            }
        });

        jLabel7.setText(LanguagePack.getText("Assignment_Operator_Operator_message"));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(operatorMessageTextField, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
                    .addComponent(jLabel7))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(operatorMessageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(279, Short.MAX_VALUE))
        );

        // The card name here must match the string passed to show in updateCard.
        theRestPanel.add(jPanel2, "messageCard");

        mainPanel.add(theRestPanel, BorderLayout.CENTER);

        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * The same handler covers both outcomes. The create-new string triggers creation of a
     * variable, and a Variable is assigned directly. Any other item changes nothing.
     */
    private void variableSelectorComboBoxActionPerformed(ActionEvent evt) {
        Object selectedItem = variableSelectorComboBox.getSelectedItem();
        // The check compares references, which works because the model holds this exact constant
        // at index 0.
        if(selectedItem == CREATE_NEW_VARIABLE_STRING){
            makeNewVariableAndAssignToNode();
        }

        // selectedItem was read before any rebuild, so after the create-new branch it is still the
        // string and this branch is skipped.
        if(selectedItem instanceof Variable){
            ((AssignmentNode)node).setVariable((Variable)selectedItem);
            renameVariableButton.setEnabled(isRenamable(selectedItem));
        }
    }

    /**
     * Creates a variable, attaches it to the node, and then rebuilds the selector. The rebuilt
     * list holds the new variable and, because the node now has a variable, selects it instead of
     * the create-new entry.
     */
    private void makeNewVariableAndAssignToNode() {
        Variable variable = entityFactory.createVariable();
        ((AssignmentNode)node).setVariable(variable);
        
        Collection<NamedEntity> variables = lookupService.getAllNamedEntities();
        makeVariableSelectorComboBoxModel(variables);
    }

    /**
     * Installation variable references are the only items treated as not renamable. Every other
     * object, including the create-new string, returns true.
     */
    private boolean isRenamable(Object selectedVariable) {
        return !(selectedVariable instanceof InstallationVariableReference);
    }
    
    /**
     * Maps the selector index back to a value source, with 0 for EXPRESSION and 1 for OPERATOR.
     * Any other index leaves the node unchanged, and updateCard then redraws the card for
     * whichever source the node holds.
     */
    private void sourceComboBoxActionPerformed(ActionEvent evt) {
        if(sourceComboBox.getSelectedIndex() == 0) {
            ((AssignmentNode)node).setValueSource(AssignmentNode.ValueSource.EXPRESSION);
        } else if(sourceComboBox.getSelectedIndex() == 1) {
            ((AssignmentNode)node).setValueSource(AssignmentNode.ValueSource.OPERATOR);
        }
        updateCard();
    }

    /**
     * Each radio handler writes its type only when its own button is selected, so an event from a
     * button that is not selected leaves the node's type unchanged.
     */
    private void booleanRadioButtonActionPerformed(ActionEvent evt) {
        if (booleanRadioButton.isSelected())
            ((AssignmentNode) (node)).setOperatorValueType(AssignmentNode.OperatorValueType.BOOLEAN);
    }
    
    private void wholeNumberRadioButtonActionPerformed(ActionEvent evt) {
        if (wholeNumberRadioButton.isSelected())
            ((AssignmentNode) (node)).setOperatorValueType(AssignmentNode.OperatorValueType.INTEGER);
    }

    private void stringRadioButtonActionPerformed(ActionEvent evt) {
        if (stringRadioButton.isSelected())
            ((AssignmentNode) (node)).setOperatorValueType(AssignmentNode.OperatorValueType.STRING);
    }

    private void decimalNumberRadioButton1ActionPerformed(ActionEvent evt) {
        if (decimalNumberRadioButton1.isSelected())
            ((AssignmentNode) (node)).setOperatorValueType(AssignmentNode.OperatorValueType.FLOAT);
    }

    /**
     * Copies the field text into the node when the field loses focus.
     */
    private void operatorMessageTextFieldFocusLost(FocusEvent evt) {
           ((AssignmentNode)node).setAssignmentOperatorMessage(operatorMessageTextField.getText());
    }
    
    /**
     * A field initializer runs before the constructor body, so this group already exists when
     * initComponents registers buttons into it.
     */
    private EnumButtonGroup requestType = new EnumButtonGroup(AssignmentNode.OperatorValueType.class);
    
    private JPanel assignmentExplanationPanel;
    private JRadioButton booleanRadioButton;
    private JRadioButton decimalNumberRadioButton1;
    private JLabel explanationLabel;
    private JPanel expressionLabelPanel;
    private JPanel expressionPanel;
    private JTextField expressionTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel mainPanel;
    private JTextField operatorMessageTextField;
    private JPanel optionsSwitchablePanel;
    private JPanel optionsWestPanel;
    private JButton renameVariableButton;
    private JComboBox sourceComboBox;
    private JRadioButton stringRadioButton;
    private JPanel theRestPanel;
    private JPanel titleTextPanel;
    private JPanel topPanel;
    private JPanel typeSlectorComboBoxPanel;
    private JPanel valueExpressionPanel;
    private JPanel valueOperatorPanel;
    private JPanel valueOperatorSelectPanel;
    private JPanel valueOperatorTitlePanel;
    private JPanel variableLabelPanel;
    private JPanel variableOptionsPanel;
    private JPanel variableSelectPanel;
    private JComboBox variableSelectorComboBox;
    private JTextField variableTextField;
    private JRadioButton wholeNumberRadioButton;
}
