/*
 * Edits a stack or destack node. A card-layout area at the top shows a stack or destack
 * description, chosen by the node's type. A fixed lower section holds the expression field, speed
 * and acceleration with a reset button, item thickness, and before-start and after-end sequence
 * checkboxes. updateCard copies every value from the node into the widgets and rebinds the speed
 * and acceleration validators for the node's motion mode. Edits flow back through focus-lost,
 * number-picker and checkbox handlers, several of which call updateCard again. The constructor
 * order matters: initComponents must create changeablePanel before the description panels are
 * added to it.
 */
package com.ur.program.wizards.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.FormBuilder;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.AccelerationFieldParser;
import gui.commandpanels.SpeedFieldParser;
import gui.commandpanels.wizards.SeekCard;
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
import javax.swing.SwingConstants;

public class G5SeekCard extends SeekCard {
    /**
     * Upper limit for the thickness range validator. It is checked against the text as typed,
     * before conversion to metres, and the range error message labels it in millimetres.
     */
    private static final double MAXIMUM_THICKNESS = 3000;

    private final ExpressionEditorJTextField exprEditorField;
    private final JPanel stackPanel;
    private final JPanel destackPanel;
    private final CardLayout topPanelLayout;
    /**
     * Holds the speed and acceleration validator bindings now active, so updateCard can remove
     * them before binding new ones. Without this, each refresh would add another validator to the
     * same fields.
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
    private ValidationStrategy thicknessValidator;

    @Inject
    G5SeekCard(ViewContext viewContext,
               ImageResource imageResource,
               ExpressionEditorJTextField exprEditorField,
               SpeedValidationStrategyProvider speedValidationStrategyProvider,
               AccelerationValidationStrategyProvider accelerationValidationStrategyProvider) {

        // Must be assigned before initComponents, which installs this injected field as
        // expressionTextField. Otherwise that field would be null.
        this.exprEditorField = exprEditorField;
        initComponents();
        TextResource textResource = viewContext.getTextResource(TextResource.class);

        stackPanel = viewContext.createFormBuilder().
                headerLabel(textResource.stack(), FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end().
                spacer().end(3).
                description(imageResource.stacking(), textResource.stackingDescription(),
                        FormBuilder.PanelConstraints.INDENT,
                        FormBuilder.PanelConstraints.SPAN_3_COLUMNS,
                        FormBuilder.PanelConstraints.SPAN_12_ROWS).end(12).
                getPanel();
        // The name "stack" is the card key that updateCard passes to show. The two strings must
        // match, or the panel never appears.
        changeablePanel.add(stackPanel, "stack");

        destackPanel = viewContext.createFormBuilder().
                headerLabel(textResource.destack(), FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end().
                spacer().end(3).
                description(imageResource.destacking(), textResource.destackingDescription(),
                        FormBuilder.PanelConstraints.INDENT,
                        FormBuilder.PanelConstraints.SPAN_3_COLUMNS,
                        FormBuilder.PanelConstraints.SPAN_12_ROWS).end(12).
                getPanel();
        changeablePanel.add(destackPanel, "destack");

        // The cast holds only because initComponents gave changeablePanel a CardLayout.
        topPanelLayout = (CardLayout) changeablePanel.getLayout();
        // The stack description shows by default until updateCard picks a panel from the node's
        // type.
        topPanelLayout.show(changeablePanel, "stack");

        this.speedValidationStrategyProvider = speedValidationStrategyProvider;
        this.accelerationValidationStrategyProvider = accelerationValidationStrategyProvider;

        // Runs after initComponents because it binds the text fields that method creates. It also
        // creates thicknessValidator, which parseThicknessValue relies on.
        bindNumberPickers();
        assignHelpIds();
    }

    private void bindNumberPickers() {
        // Range validator over 0.0 to MAXIMUM_THICKNESS. Its out-of-range message names both
        // limits with the millimetre unit text.
        thicknessValidator = ValidationFactory.getRangeValidator(0.0, MAXIMUM_THICKNESS, LanguagePack.getTextResource().valueOutOfRange(0.0, Units.getText().unitMm(), MAXIMUM_THICKNESS));
        // Applying a value from the thickness picker uses the same parse and validation as leaving
        // the field. Cancelling does nothing.
        NumberFieldUtils.bindNumberPicker(itemThicknessField, new CompletedListener() {
            @Override
            public void requestApply() {
                parseThicknessValue();
            }

            @Override
            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);
        // Bound once, because the thickness limits never change. The speed and acceleration
        // validators depend on the node's mode, so they are bound in updateCard instead.
        NumberFieldUtils.bindErrorValidator(itemThicknessField, thicknessValidator);

        NumberFieldUtils.bindNumberPicker(speedField, new CompletedListener() {
            @Override
            public void requestApply() {
                // Writes the speed text into the current node, which must be a SpeedValueNode.
                SpeedFieldParser.parse(speedField, (SpeedValueNode) node);
            }

            @Override
            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);

        NumberFieldUtils.bindNumberPicker(accelerationField, new CompletedListener() {
            @Override
            public void requestApply() {
                // Writes the acceleration text into the current node, which must be an
                // AccelerationValueNode.
                AccelerationFieldParser.parse(accelerationField, (AccelerationValueNode) node);
            }

            @Override
            public void requestCancel() {
            }
        }, Mode.PositiveNumbers);

    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_seek");
        HelpLoader.assignHelpId(stackPanel, "gui:command_stack");
        HelpLoader.assignHelpId(destackPanel, "gui:command_destack");
    }

    /**
     * Refreshes the whole card from node. It runs when the card is shown and again after reset and
     * checkbox changes.
     */
    @Override
    protected void updateCard() {
        // A type that is neither STACK nor DESTACK leaves the panel already showing unchanged.
        if (((StackNode) node).getType() == StackNode.Type.STACK) {
            topPanelLayout.show(changeablePanel, "stack");
        } else if (((StackNode) node).getType() == StackNode.Type.DESTACK) {
            topPanelLayout.show(changeablePanel, "destack");
        }

        // Points the shared expression editor at this node before asking it to refresh its text.
        exprEditorField.setNodeWithExpression((ExpressionNodeProperty) node);
        exprEditorField.updateInputTextField();

        SpeedFieldParser.update(speedField, (SpeedValueNode) node);
        AccelerationFieldParser.update(accelerationField, (AccelerationValueNode) node);


        // The node stores thickness in metres. Units.convert_from_m turns that into the display
        // text for the field.
        itemThicknessField.setText(Units.convert_from_m(((StackNode) node).getItemThickness()));
        // setSelected fires the item listener when the state actually changes. That listener
        // writes the same value back to the node and calls updateCard again, re-entering this
        // method.
        sequenceActionCheckBox.setSelected(((StackNode) node).getHasBeforeStartSequence());
        sequenceAfterEndCheckBox.setSelected(((StackNode) node).getHasAfterEndSequence());

        // Removes the previous validator bindings, then empties the list, so exactly two bindings
        // stay registered after each refresh.
        for (BindingRegistration br : SpeedAccelerationbindingRegistrations) {
            br.removeRegistration();
        }
        SpeedAccelerationbindingRegistrations.clear();
        // Cartesian nodes get the Cartesian joint speed and acceleration limit validators; other
        // nodes get the plain joint limit validators.
        if (((StackNode) node).isCartesian()) {
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(speedField, speedValidationStrategyProvider.getCartesianJointSpeedLimitValidator()));
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(accelerationField, accelerationValidationStrategyProvider.getCartesianJointAccelerationLimitValidator()));
        } else {
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(speedField, speedValidationStrategyProvider.getJointSpeedLimitValidator()));
            SpeedAccelerationbindingRegistrations.add(NumberFieldUtils.bindErrorValidator(accelerationField, accelerationValidationStrategyProvider.getJointAccelerationLimitValidator()));
        }
    }

    /**
     * Validates the raw field text first. Valid text is converted to metres and stored on the
     * node. Invalid text opens an error dialog with the validator's message and leaves the node's
     * thickness unchanged; for example, "4000" is above 3000 and is rejected.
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
        // Reuses the injected expression editor instead of a new text field. Its action listener
        // notifies the node that its text has changed.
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

        // The card-layout area fills the centre and the fixed controls sit along the bottom edge.
        setLayout(new BorderLayout());

        // Must be a CardLayout, because the constructor casts this layout and shows panels by
        // name.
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

        expressionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((StackNode) node).textHasChanged();
            }
        });
        expressionTextField.setHorizontalAlignment(SwingConstants.CENTER);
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

        // Speed occupies row 1 as label, field and unit in columns 0 to 2. Acceleration uses row 2
        // and the reset button row 3.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridbagPanel.add(speedLabel, gridBagConstraints);

        speedField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text, replaced with the node's value by updateCard.
        speedField.setText("0.000");
        speedField.setPreferredSize(new Dimension(80, 27));
        // Leaving the field commits the typed speed to the node, just as a number-picker apply
        // does.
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

        accelerationField.setHorizontalAlignment(SwingConstants.TRAILING);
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

        resetToDefaultsButton.setText(LanguagePack.getText("Reset_to_defaults"));
        resetToDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetToDefaultsButtonActionPerformed(evt);
            }
        });
        // The reset button spans the label and field columns and is set 10 pixels below the
        // acceleration row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        gridbagPanel.add(resetToDefaultsButton, gridBagConstraints);

        bottomPart.add(gridbagPanel, BorderLayout.EAST);

        jPanel3.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createTitledBorder(LanguagePack.getText("Item_thikness")));

        itemThicknessField.setHorizontalAlignment(SwingConstants.TRAILING);
        itemThicknessField.setText("0.000");
        itemThicknessField.setPreferredSize(new Dimension(80, 28));
        // Leaving the field validates the thickness and stores it, or shows an error dialog.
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
        // Each checkbox writes its state straight to the node and then refreshes the card.
        sequenceActionCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sequenceActionCheckBoxItemStateChanged(evt);
            }
        });
        jPanel4.add(sequenceActionCheckBox);

        sequenceAfterEndCheckBox.setText(LanguagePack.getTextResource().sequenceAfterEnd());
        sequenceAfterEndCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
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
     * Resets the node and then calls updateCard, so every field, checkbox and validator reflects
     * the default values.
     */
    private void resetToDefaultsButtonActionPerformed(ActionEvent evt) {
        ((StackNode) node).resetToDefaults();
        updateCard();
    }

    /**
     * SELECTED sets the before-start flag to true and DESELECTED sets it to false. The refresh
     * then redraws the card from the node.
     */
    private void sequenceActionCheckBoxItemStateChanged(ItemEvent evt) {
        ((StackNode) node).setHasBeforeStartSequence(evt.getStateChange() == ItemEvent.SELECTED);
        updateCard();
    }

    /**
     * Mirrors the before-start handler for the after-end sequence flag.
     */
    private void sequenceAfterEndCheckBoxItemStateChanged(ItemEvent evt) {
        ((StackNode) node).setHasAfterEndSequence(evt.getStateChange() == ItemEvent.SELECTED);
        updateCard();
    }
}
