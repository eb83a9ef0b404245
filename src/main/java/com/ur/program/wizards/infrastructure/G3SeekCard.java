/*
 * Edits the settings of a stack node. At the top, a CardLayout area shows the stack panel or the
 * destack panel according to the node's type. Below it are the expression field, tool speed and
 * acceleration, item thickness and two sequence checkboxes. updateCard copies node values into the
 * widgets and rebinds the speed and acceleration validators to suit the robot type. Edits flow
 * back to the node when a field loses focus, when a number picker applies, or when a checkbox or
 * the reset button is used; the last three then call updateCard again. The inherited `node` is
 * cast to StackNode, SpeedValueNode, AccelerationValueNode and ExpressionNodeProperty, so it must
 * implement all four.
 */
package com.ur.program.wizards.infrastructure;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.AccelerationFieldParser;
import gui.commandpanels.SpeedFieldParser;
import gui.commandpanels.wizards.SeekCard;
import gui.commandpanels.wizards.SeekTopPanelDestack;
import gui.commandpanels.wizards.SeekTopPanelStack;
import gui.program.AccelerationValueNode;
import gui.program.SpeedValueNode;
import gui.program.StackNode;
import gui.program.validation.AccelerationValidationStrategyProvider;
import gui.program.validation.SpeedValidationStrategyProvider;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class G3SeekCard extends SeekCard {
    /**
     * Upper bound for the thickness validator, which checks the field text as displayed; the error
     * message names millimetres as the unit.
     */
    private final static double MAXIMUM_THICKNESS = 3000.0;
    private final ExpressionEditorJTextField exprEditorField;
    private final SeekTopPanelStack stackPanel;
    private final SeekTopPanelDestack destackPanel;
    private final CardLayout topPanelLayout;
    /**
     * Validator bindings currently active on the speed and acceleration fields, kept so that
     * updateCard can remove them before binding new ones.
     */
    private List<BindingRegistration> SpeedAccelerationbindingRegistrations = new ArrayList<BindingRegistration>();
    private final SpeedValidationStrategyProvider speedValidationStrategyProvider;
    private final AccelerationValidationStrategyProvider accelerationValidationStrategyProvider;
    private JTextField accelerationField;
    private JLabel accelerationLabel;
    private JLabel accelerationUnit;
    private JPanel alwaysPresentPanel;
    private JPanel bottomPart;
    private JPanel changeablePanel;
    private JPanel expressionPanel;
    private JTextField expressionTextField;
    private JPanel gridbagPanel;
    private JTextField itemThicknessField;
    private JLabel itemThiknessUnit;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JButton resetToDefaultsButton;
    private JCheckBox sequenceActionCheckBox;
    private JCheckBox sequenceAfterEndCheckBox;
    private JTextField speedField;
    private JLabel speedLabel;
    private JLabel speedUnit;
    /**
     * Created in bindNumberPickers and shared by the picker's apply action and by focus loss on
     * the thickness field.
     */
    private ValidationStrategy thicknessValidator;

    @Inject
    G3SeekCard(ExpressionEditorJTextField expEditor, SpeedValidationStrategyProvider speedValidationStrategyProvider, AccelerationValidationStrategyProvider accelerationValidationStrategyProvider) {
        this.exprEditorField = expEditor;
        // Builds changeablePanel with its CardLayout, so it must run before the two top panels are
        // added and before the layout is cast.
        initComponents();

        stackPanel = new SeekTopPanelStack();
        changeablePanel.add(stackPanel, "stack");
        destackPanel = new SeekTopPanelDestack();
        changeablePanel.add(destackPanel, "destack");
        topPanelLayout = (CardLayout) changeablePanel.getLayout();
        // The stack panel shows until updateCard picks a panel by the node's type.
        topPanelLayout.show(changeablePanel, "stack");

        this.speedValidationStrategyProvider = speedValidationStrategyProvider;
        this.accelerationValidationStrategyProvider = accelerationValidationStrategyProvider;

        // Binds pickers only to fields created above; the node is read lazily, when a value is
        // applied.
        bindNumberPickers();

        assignHelpIds();
    }

    private void bindNumberPickers() {
        // Accepts thicknesses from 0 up to MAXIMUM_THICKNESS. The same validator marks errors on
        // the field and gates parseThicknessValue.
        thicknessValidator = ValidationFactory.getRangeValidator(0.0d, MAXIMUM_THICKNESS, LanguagePack.getTextResource().valueOutOfRange(0.0d, Units.getText().unitMm(), MAXIMUM_THICKNESS));
        NumberFieldUtils.bindNumberPicker(itemThicknessField, new CompletedListener() {
            public void requestApply() {
                parseThicknessValue();
            }

            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);
        // Bound once for the card's lifetime, unlike the speed and acceleration validators, which
        // updateCard rebinds on every refresh.
        NumberFieldUtils.bindErrorValidator(itemThicknessField, thicknessValidator);


        //speed and acceleration
        NumberFieldUtils.bindNumberPicker(speedField, new CompletedListener() {
            public void requestApply() {
                SpeedFieldParser.parse(speedField, (SpeedValueNode) node);
            }

            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);

        NumberFieldUtils.bindNumberPicker(accelerationField, new CompletedListener() {
            public void requestApply() {
                AccelerationFieldParser.parse(accelerationField, (AccelerationValueNode) node);
            }

            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_seek");
        HelpLoader.assignHelpId(stackPanel, "gui:command_stack");
        HelpLoader.assignHelpId(destackPanel, "gui:command_destack");
    }

    @Override
    protected void updateCard() {
        // make sure the right panel is shown on top
        if (((StackNode) node).getType() == StackNode.Type.STACK) {
            topPanelLayout.show(changeablePanel, "stack");
        } else if (((StackNode) node).getType() == StackNode.Type.DESTACK) {
            topPanelLayout.show(changeablePanel, "destack");
        }

        // exprEditorField is the same object as expressionTextField, so this loads the node's
        // expression into the visible field.
        exprEditorField.setNodeWithExpression((ExpressionNodeProperty) node);
        exprEditorField.updateInputTextField();

        SpeedFieldParser.update(speedField, (SpeedValueNode) node);
        AccelerationFieldParser.update(accelerationField, (AccelerationValueNode) node);
        // The node holds thickness in metres and the field shows the converted display value.
        itemThicknessField.setText(Units.convert_from_m(((StackNode) node).getItemThickness()));
        // If this changes the box, its item listener writes the same value back to the node and
        // calls updateCard once more; on that pass the box already matches, so no further event
        // fires.
        sequenceActionCheckBox.setSelected(((StackNode) node).getHasBeforeStartSequence());
        sequenceAfterEndCheckBox.setSelected(((StackNode) node).getHasAfterEndSequence());

        //register and unregister selective validation of speed and acceleration
        for (BindingRegistration br : SpeedAccelerationbindingRegistrations) {
            br.removeRegistration();
        }
        SpeedAccelerationbindingRegistrations.clear();

        //set up validation based on robot type
        if (((StackNode) node).isCartesian()) {
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(speedField, speedValidationStrategyProvider.getCartesianJointSpeedLimitValidator()));
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(accelerationField, accelerationValidationStrategyProvider.getCartesianJointAccelerationLimitValidator()));
        } else {
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(speedField, speedValidationStrategyProvider.getJointSpeedLimitValidator()));
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(accelerationField, accelerationValidationStrategyProvider.getJointAccelerationLimitValidator()));
        }
    }

    /**
     * Writes the thickness to the node only when the text passes the range check; otherwise it
     * shows an error dialog and leaves the node unchanged, so for example 3500 is rejected.
     */
    private void parseThicknessValue() {
        if (thicknessValidator.isValid(itemThicknessField.getText())) {
            double thickness = Units.convert_to_m(itemThicknessField.getText());
            ((StackNode) node).setItemThickness(thickness);
        } else {
            URDialogCreator.showErrorDialog(LanguagePack.getTextResource().errorParseerror(), thicknessValidator.getErrorMessage(itemThicknessField.getText()), "");
        }
    }

    private void initComponents() {
        changeablePanel = new JPanel();
        alwaysPresentPanel = new JPanel();
        expressionPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        // Aliases the injected expression editor, so the listener and sizing below act on that
        // shared field.
        expressionTextField = exprEditorField;
        bottomPart = new JPanel();
        gridbagPanel = new JPanel();
        speedLabel = new JLabel();
        speedField = new JTextField();
        speedUnit = new JLabel();
        accelerationLabel = new JLabel();
        accelerationField = new JTextField();
        accelerationUnit = new JLabel();
        resetToDefaultsButton = new JButton();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        itemThicknessField = new JTextField();
        itemThiknessUnit = new JLabel();
        jPanel4 = new JPanel();
        sequenceActionCheckBox = new JCheckBox();
        sequenceAfterEndCheckBox = new JCheckBox();

        setLayout(new BorderLayout());

        changeablePanel.setLayout(new CardLayout());
        add(changeablePanel, BorderLayout.CENTER);

        alwaysPresentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        alwaysPresentPanel.setLayout(new BorderLayout());

        expressionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 25, 5));
        expressionPanel.setLayout(new BorderLayout());

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jLabel1.setText(LanguagePack.getText("specifyWhenTheNextStackPositionIsReached"));
        jPanel2.add(jLabel1);

        expressionPanel.add(jPanel2, BorderLayout.NORTH);

        jPanel1.setLayout(new BorderLayout());

        // An action on the field, such as pressing Enter, tells the node that its expression text
        // has changed.
        expressionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((StackNode) node).textHasChanged();
            }
        });

        expressionTextField.setHorizontalAlignment(JTextField.CENTER);
        expressionTextField.setPreferredSize(new Dimension(300, 28));
        jPanel1.add(expressionTextField, BorderLayout.CENTER);

        expressionPanel.add(jPanel1, BorderLayout.CENTER);

        alwaysPresentPanel.add(expressionPanel, BorderLayout.NORTH);

        bottomPart.setLayout(new BorderLayout(5, 5));

        gridbagPanel.setBorder(BorderFactory.createTitledBorder(LanguagePack.getText("Shared_Parameters")));
        gridbagPanel.setMinimumSize(new Dimension(348, 98));
        gridbagPanel.setLayout(new GridBagLayout());

        speedLabel.setText(LanguagePack.getText("Tool_Speed"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridbagPanel.add(speedLabel, gridBagConstraints);

        speedField.setHorizontalAlignment(JTextField.TRAILING);
        // Initial text only; updateCard replaces it with the node's speed.
        speedField.setText("0.000");
        speedField.setPreferredSize(new Dimension(80, 27));
        speedField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                speedFieldFocusLost(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        gridbagPanel.add(speedField, gridBagConstraints);

        speedUnit.setText(Units.getText("UNIT_mm_s"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        gridbagPanel.add(speedUnit, gridBagConstraints);

        accelerationLabel.setText(LanguagePack.getText("Tool_Acceleration"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridbagPanel.add(accelerationLabel, gridBagConstraints);

        accelerationField.setHorizontalAlignment(JTextField.TRAILING);
        accelerationField.setText("0.000");
        accelerationField.setPreferredSize(new Dimension(80, 27));
        accelerationField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                accelerationFieldFocusLost(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        gridbagPanel.add(accelerationField, gridBagConstraints);

        accelerationUnit.setText(Units.getText("UNIT_mm_s2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        gridbagPanel.add(accelerationUnit, gridBagConstraints);

        resetToDefaultsButton.setText(LanguagePack.getText ("Reset_to_defaults"));
        resetToDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetToDefaultsButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The reset button spans the label and field columns and sits below the acceleration row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        gridbagPanel.add(resetToDefaultsButton, gridBagConstraints);

        // Shared parameters sit on the right, and the thickness and sequence controls fill the
        // centre.
        bottomPart.add(gridbagPanel, BorderLayout.EAST);

        jPanel3.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createTitledBorder(LanguagePack.getText ("Item_thikness")));

        itemThicknessField.setHorizontalAlignment(JTextField.TRAILING);
        itemThicknessField.setText("0.000");
        itemThicknessField.setPreferredSize(new Dimension(80, 28));
        itemThicknessField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                itemThiknessFieldFocusLost(evt);
            }
        });

        jPanel5.add(itemThicknessField);

        itemThiknessUnit.setText(Units.getText("UNIT_mm"));
        jPanel5.add(itemThiknessUnit);

        jPanel3.add(jPanel5, BorderLayout.CENTER);

        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.PAGE_AXIS));

        sequenceActionCheckBox.setText(LanguagePack.getTextResource().sequenceBeforeStart());
        sequenceActionCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sequenceActionCheckBoxItemStateChanged(evt);
            }
        });

        jPanel4.add(sequenceActionCheckBox);

        sequenceAfterEndCheckBox.setText(LanguagePack.getTextResource().sequenceAfterEnd());
        sequenceAfterEndCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sequenceAfterEndCheckBoxItemStateChanged(evt);
            }
        });
        jPanel4.add(sequenceAfterEndCheckBox);

        jPanel3.add(jPanel4, BorderLayout.SOUTH);

        bottomPart.add(jPanel3, BorderLayout.CENTER);

        alwaysPresentPanel.add(bottomPart, BorderLayout.CENTER);

        add(alwaysPresentPanel, BorderLayout.SOUTH);
    }

    private void itemThiknessFieldFocusLost(FocusEvent evt) {
        parseThicknessValue();
    }

    private void speedFieldFocusLost(FocusEvent evt) {
        SpeedFieldParser.parse(speedField, (SpeedValueNode) node);
    }

    private void accelerationFieldFocusLost(FocusEvent evt) {
        AccelerationFieldParser.parse(accelerationField, (AccelerationValueNode) node);
    }

    /**
     * Resets the node's values, then reloads every widget and rebinds validators from the reset
     * node.
     */
    private void resetToDefaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ((StackNode) node).resetToDefaults();
        updateCard();
    }

    /**
     * Stores whether the box is now selected, then refreshes the whole card from the node.
     */
    private void sequenceActionCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        ((StackNode) node).setHasBeforeStartSequence(evt.getStateChange() == java.awt.event.ItemEvent.SELECTED);
        updateCard();
    }

    /**
     * Same as the before-start checkbox, but for the after-end sequence flag.
     */
    private void sequenceAfterEndCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        ((StackNode) node).setHasAfterEndSequence(evt.getStateChange() == java.awt.event.ItemEvent.SELECTED);
        updateCard();
    }
}
