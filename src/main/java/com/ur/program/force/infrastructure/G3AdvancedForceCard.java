/*
 * Swing card that edits a ForceNode's six axes (X, Y, Z, RX, RY, RZ). Each axis is one row across
 * three columns: a compliance check box, a force or torque field, and a limit field. A completed
 * text edit records which field changed and calls updateCard, which writes the parsed value into
 * the node and then redraws every row from the node. A check box click writes the axis selection
 * straight to the node and rebinds that row's limit validator. The validators map keeps one
 * error-validator binding per field, removed before each rebind, and the updating flag marks a
 * redraw in progress.
 */
package com.ur.program.force.infrastructure;

import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.model.Vector3;
import com.ur.polyscope.viewfacade.program.ForceType;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.CommandPanel;
import gui.program.ForceNode;
import gui.program.validation.ForceNodeValidationStrategyProvider;
import gui.tools.LanguagePack;
import gui.tools.URMath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class G3AdvancedForceCard extends CommandPanel<ForceNode> {
    /**
     * Arrays are sized 2 * DIMENSIONS. Translational axes come first (index < DIMENSIONS) and
     * rotational axes follow. Several places assume DIMENSIONS is 3, such as the field indices
     * and the 7-row limits grid.
     */
    private static final int DIMENSIONS = Vector3.Axis.values().length;
    /**
     * Size given to every input field by createValueInputField, so all fields in the grid share
     * the same minimum, maximum and preferred size.
     */
    private static final Dimension INPUT_FIELD_DIMENSION = new Dimension(67, 19);

    /**
     * Supplies the validators bound to the fields. It is asked again on each rebind, so the
     * strategy in use is whatever it returns at that moment.
     */
    private final ForceNodeValidationStrategyProvider validationStrategyProvider;

    /**
     * True only while updateCard runs; selectionCheckBoxActionPerformed returns at once while it
     * is set, so a redraw never writes selections back to the node.
     */
    private boolean updating = false;

    /**
     * Code of the field whose edit is pending: 0-5 are force fields (0-2 force, 3-5 torque), 6-11
     * are the limit fields for axes 0-5, and -3 means nothing is pending. updateCard consumes the
     * code and resets it to -3.
     */
    private int indexOfEditingValue = -3;
    /**
     * Set together with indexOfEditingValue in requestApply, so it is non-null whenever that index
     * is not -3.
     */
    private JTextField editingTextField = null;

    private final JCheckBox[] checkBoxes = new JCheckBox[2 * DIMENSIONS]; //1 for each force/torque vector component
    private final JPanel[] editForcePanels = new JPanel[2 * DIMENSIONS]; //1 for each force/torque vector component
    private final JPanel[] limitsPanels = new JPanel[2 * DIMENSIONS]; //1 for each force/torque vector component
    /**
     * One unit label per limit row; its text switches between distance units and speed units as
     * the axis selection changes.
     */
    private final JLabel[] limitLabels = new JLabel[2 * DIMENSIONS];
    private final JTextField[] forceTextFields = new JTextField[2 * DIMENSIONS]; //1 for each force/torque vector component
    protected final JTextField[] limitsTextFields = new JTextField[2 * DIMENSIONS]; //1 for each limit vector component
    private final JLabel[] unitLabels = new JLabel[2 * DIMENSIONS];
    /**
     * Read in the constructor from a row that has not been highlighted yet, and used to clear the
     * highlight from rows that are not selected.
     */
    private final Color defaultBackground;
    private final Color selectionColor;
    /**
     * Current error-validator binding for each text field; updateValidator and
     * updateForceValidator remove the old registration found here before binding a new one.
     */
    private final Map<JTextField, BindingRegistration> validators = new HashMap<>();

    @Inject
    public G3AdvancedForceCard(final ForceNodeValidationStrategyProvider validationStrategyProvider) {
        super(ForceNode.class);
        this.validationStrategyProvider = validationStrategyProvider;

        // The components must exist before the background is read from editForcePanels[0] and
        // before bindNumberPickers attaches listeners to the fields.
        initComponents();
        assignHelpIds();

        // Remembers the default background color of the rows on card load.
        defaultBackground = editForcePanels[0].getBackground();

        // Sets color used to highlight selected rows.
        UIDefaults defaults = UIManager.getDefaults();
        selectionColor = defaults.getColor("List.selectionBackground");

        // Limit fields start with the distance and rotation limit validators; updateCard later
        // swaps each one to match its axis selection through updateLimitValidators.
        bindNumberPickers();
    }

    private void bindNumberPickers() {
        AutoCorrectionValidator forceValidator = validationStrategyProvider.getForceValidator();
        // The last argument is the code stored in indexOfEditingValue when this field completes;
        // force and torque fields use 0-5, the same index as the wrench component.
        bindNumberPicker(forceTextFields[0], Mode.Standard, forceValidator, 0);
        bindNumberPicker(forceTextFields[1], Mode.Standard, forceValidator, 1);
        bindNumberPicker(forceTextFields[2], Mode.Standard, forceValidator, 2);

        AutoCorrectionValidator torqueValidator = validationStrategyProvider.getTorqueValidator();
        bindNumberPicker(forceTextFields[3], Mode.Standard, torqueValidator, 3);
        bindNumberPicker(forceTextFields[4], Mode.Standard, torqueValidator, 4);
        bindNumberPicker(forceTextFields[5], Mode.Standard, torqueValidator, 5);

        AutoCorrectionValidator limitValidator = validationStrategyProvider.getLimitValidator();
        // Limit fields use 6 plus the axis index, so updateCard can tell them from force fields
        // and recover the axis by subtracting 6; they are bound in Mode.PositiveNumbers.
        bindNumberPicker(limitsTextFields[0], Mode.PositiveNumbers, limitValidator, 6);
        bindNumberPicker(limitsTextFields[1], Mode.PositiveNumbers, limitValidator, 7);
        bindNumberPicker(limitsTextFields[2], Mode.PositiveNumbers, limitValidator, 8);

        AutoCorrectionValidator rotationValidator = validationStrategyProvider.getRotationValidator();
        bindNumberPicker(limitsTextFields[3], Mode.PositiveNumbers, rotationValidator, 9);
        bindNumberPicker(limitsTextFields[4], Mode.PositiveNumbers, rotationValidator, 10);
        bindNumberPicker(limitsTextFields[5], Mode.PositiveNumbers, rotationValidator, 11);
    }

    private void bindNumberPicker(final JTextField textField,
                                  final Mode mode,
                                  final ValidationStrategy strategy,
                                  final int index) {

        // On completion the listener records which field changed and runs a full updateCard;
        // cancelling has no handler here.
        NumberFieldUtils.bindNumberPicker(textField, new CompletedListener() {
            @Override
            public void requestApply() {
                indexOfEditingValue = index;
                editingTextField = textField;
                updateCard();
            }

            @Override
            public void requestCancel() {
            }
        }, mode);

        // bind error validator
        validators.put(textField, NumberFieldUtils.bindErrorValidator(textField, strategy));
    }

    /**
     * Attaches help topics to the force column and the limits column.
     */
    private void assignHelpIds() {
        HelpLoader.assignHelpId(forcePanel, "gui:force_value_selection");
        HelpLoader.assignHelpId(limitsPanel, "gui:force_mode_limits");
    }

    /**
     * First applies any pending edit to the node, then rewrites every field, check box, label,
     * highlight and validator from the node's current values. An edit that is empty or fails to
     * parse leaves the node unchanged, and the redraw overwrites the field with the node's value.
     */
    protected void updateCard() {
        updating = true;

        //Process changed value from text field:
        if (indexOfEditingValue != -3) {
            // Empty text skips the write, but the index is still reset below and the redraw
            // refills the field from the node.
            if (!editingTextField.getText().isEmpty()) {
                if (indexOfEditingValue >= 0 && indexOfEditingValue <= 5) {
                    //Force or torque changed:
                    try {
                        double newVal;
                        // Codes 0-2 are forces converted with convert_to_N, codes 3-5 are torques
                        // converted with convert_to_Nm; the code is also the component index
                        // passed to setWrench.
                        if (indexOfEditingValue <= 2) {
                            newVal = Units.convert_to_N(editingTextField.getText());
                        } else {
                            newVal = Units.convert_to_Nm(editingTextField.getText());
                        }
                        node.setWrench(indexOfEditingValue, newVal);
                    } catch (NumberFormatException e) {
                    }
                } else if (indexOfEditingValue >= 6 && indexOfEditingValue <= 11) {
                    //limit changed:
                    try {
                        // Parsed as a plain number here, with units applied below. Negative values
                        // are clamped first, so -5 is stored as 0.
                        double newVal = PrimitiveUtils.parseDouble(editingTextField.getText());
                        if (newVal < 0) {
                            newVal = 0.0;
                        }

                        // Codes 6-8 are translational limits converted with Units.convert_to_m;
                        // codes 9-11 are rotational limits entered in degrees, so 90 becomes about
                        // 1.5708 radians.
                        if (indexOfEditingValue <= 8) {
                            newVal = Units.convert_to_m(newVal);
                        } else {
                            // degrees to radians
                            newVal *= 0.017453292519943295;
                        }

                        // The axis is the code minus 6, so code 9 is RX at axis 3. Its node
                        // selection decides where the value is stored: a selected axis (1) gets a
                        // force-control speed limit, any other axis a motion-control error limit.
                        boolean forceControlledParameter = node.getSelection(indexOfEditingValue - 6) == 1;
                        if (forceControlledParameter) {
                            node.setForceControlSpeedLimit(indexOfEditingValue - 6, newVal);
                        } else {
                            node.setMotionControlErrorLimit(indexOfEditingValue - 6, newVal);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // Cleared even when the value was rejected, so the next updateCard call does only a
            // redraw.
            indexOfEditingValue = -3;
        }

        //update values of force/torque text fields:
        double[] wrench = node.getWrenchVector();
        // The node's wrench vector must have at most 2 * DIMENSIONS entries, the size of
        // forceTextFields; translational components are shown through convert_from_N, rotational
        // ones through convert_from_Nm.
        for (int i = 0; i < wrench.length; i++) {
            double wr = wrench[i];
            forceTextFields[i].setText(!isRotationalAxis(i) ? Units.convert_from_N(wr) : Units.convert_from_Nm(wr));
        }
        //update check boxes:
        int[] selectionVector = node.getSelectionVector();
        for (int i = 0; i < selectionVector.length; i++) {
            // A selection value of 1 marks a compliant axis; any other value draws the row
            // unhighlighted. The selection vector is bound by the same length rule as the wrench.
            boolean forceSelected = selectionVector[i] == 1;
            checkBoxes[i].setSelected(forceSelected);
            checkBoxes[i].setBackground(forceSelected ? selectionColor : defaultBackground);
            editForcePanels[i].setBackground(forceSelected ? selectionColor : defaultBackground);
            limitsPanels[i].setBackground(forceSelected ? selectionColor : defaultBackground);

            // Selected axes show their force-control speed limit in mm/s or deg/s, the rest their
            // motion-control error limit in mm or degrees. This is the same test that decides
            // where an edited limit is written.
            if (forceSelected) {
                double limit = node.getForceControlSpeedLimits()[i];
                setLimitTextForFieldIndex(i, limit);
                limitLabels[i].setText(i < DIMENSIONS ? Units.getText().unitMmS() : Units.getText().unitDegS());
            } else {
                double limit = node.getMotionControlErrorLimits()[i];
                setLimitTextForFieldIndex(i, limit);
                limitLabels[i].setText(i < DIMENSIONS ? Units.getText().unitMm() : Units.getText().unitDegrees());
            }
        }

        // update validators for all limit text fields
        updateLimitValidators();

        // Motion force type: the X axis cannot be compliant.
        if (node.getForceType() == ForceType.MOTION) {
            // Only the X widgets are forced here: the text reads 0.0, the field and check box are
            // disabled, and the highlight is cleared. The node's wrench and selection for X are
            // left unchanged.
            forceTextFields[0].setEnabled(false);
            forceTextFields[0].setText("0.0");
            limitsTextFields[0].setEnabled(false);
            checkBoxes[0].setEnabled(false);
            checkBoxes[0].setSelected(false);
            checkBoxes[0].setBackground(defaultBackground);
            editForcePanels[0].setBackground(defaultBackground);
            limitsPanels[0].setBackground(defaultBackground);
        } else {
            // Re-enables X when the force type is not MOTION; the force field's final enabled
            // state is still set by the loop below from its check box.
            forceTextFields[0].setEnabled(true);
            limitsTextFields[0].setEnabled(true);
            checkBoxes[0].setEnabled(true);
        }

        // Force fields 0-2 are rebound to whatever force validator the provider returns now;
        // torque fields 3-5 keep the binding made at construction.
        updateForceValidator(forceTextFields[0]);
        updateForceValidator(forceTextFields[1]);
        updateForceValidator(forceTextFields[2]);

        // Runs after the MOTION branch, so each force or torque field ends enabled exactly when
        // its check box is ticked. For X in MOTION type the check box was just cleared, so its
        // field stays disabled.
        for (int i = 0; i < 2 * DIMENSIONS; i++) {
            updateTextFieldEnabled(i);
        }

        updating = false;
    }

    /**
     * Loads the correct range of valid limit numbers, depending on whether the textField
     * belongs to an active axis or not.
     */
    private void updateLimitValidators() {
        // x, y, z, Rx, Ry, Rz
        for (int i = 0; i < 2 * DIMENSIONS; i++) {
            updateValidator(limitsTextFields[i], i);
        }
    }

    /**
     * Turns a stored limit into field text. Translational limits (index 0-2) go through the user's
     * length unit; rotational limits are stored in radians and shown in degrees. The same
     * conversion serves both distance and speed limits, and only the label differs.
     */
    private void setLimitTextForFieldIndex(int index, double limit) {
        if (index < DIMENSIONS) {
            String limitConvertedToUserMetric = Units.convert_from_m_max3dec(limit);
            // Ensures the field displays decimal point "." independent of the selected locale
            limitConvertedToUserMetric = limitConvertedToUserMetric.replace(",", ".");
            // The dot-normalised string is parsed back to a double and passed to
            // URMath.roundUpDouble with 2 decimal places, then written back as text.
            final double roundedLimit = URMath.roundUpDouble(Double.valueOf(limitConvertedToUserMetric), 2);
            limitsTextFields[index].setText(String.valueOf(roundedLimit));
        } else {
            // The pattern prints at least one and at most two decimals, so a stored 1.5707963
            // radians shows as 90.0 and 0.2181662 radians (12.5 degrees) shows as 12.5.
            DecimalFormat df = new DecimalFormat("###.0#");
            // radians to degrees
            limit *= 57.29577951308232;
            limitsTextFields[index].setText(df.format(limit));
        }
    }

    /**
     * Removes the field's current binding, if any, before binding the force validator, so
     * validators holds only one registration for the field.
     */
    private void updateForceValidator(JTextField textField) {
        BindingRegistration br = validators.get(textField);
        if (br != null) {
            br.removeRegistration();
            validators.remove(textField);
        }
        validators.put(textField, NumberFieldUtils.bindErrorValidator(textField, validationStrategyProvider.getForceValidator()));
    }

    /**
     * Builds three side-by-side columns inside jPanel5. Each column is a grid with a header and
     * then six rows in X, Y, Z, RX, RY, RZ order, so row i in every column belongs to axis i. It
     * fills the per-axis arrays that all later code indexes by axis.
     */
    private void initComponents() {
        advancedPanel = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        compliantPanel = new javax.swing.JPanel();
        selectDeselectLabel = new javax.swing.JLabel();
        forcePanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        limitsPanel = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("MoveCard");
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        advancedPanel.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        compliantPanel.setPreferredSize(new java.awt.Dimension(110, 194));
        compliantPanel.setVerifyInputWhenFocusTarget(false);
        // One header row plus one row per axis.
        compliantPanel.setLayout(new GridLayout(2 * DIMENSIONS + 1, 1));

        selectDeselectLabel.setText(LanguagePack.getText("Compliant"));
        compliantPanel.add(selectDeselectLabel);

        //Compliant selection check box labels
        checkBoxes[0] = new JCheckBox("X");
        // Each listener passes its own fixed axis index to the shared handler.
        checkBoxes[0].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(0); //checkBoxes[0]
            }
        });
        compliantPanel.add(checkBoxes[0]);
        checkBoxes[1] = new JCheckBox("Y");
        checkBoxes[1].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(1); //checkBoxes[1]
            }
        });
        compliantPanel.add(checkBoxes[1]);
        checkBoxes[2] = new JCheckBox("Z");
        checkBoxes[2].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(2); //checkBoxes[2]
            }
        });
        compliantPanel.add(checkBoxes[2]);
        checkBoxes[3] = new JCheckBox("RX");
        checkBoxes[3].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(3); //checkBoxes[3]
            }
        });
        compliantPanel.add(checkBoxes[3]);
        checkBoxes[4] = new JCheckBox("RY");
        checkBoxes[4].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(4); //checkBoxes[4]
            }
        });
        compliantPanel.add(checkBoxes[4]);
        checkBoxes[5] = new JCheckBox("RZ");
        checkBoxes[5].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectionCheckBoxActionPerformed(5); //checkBoxes[5]
            }
        });
        compliantPanel.add(checkBoxes[5]);

        jPanel5.add(compliantPanel);

        //Force table:
        forcePanel.setPreferredSize(new java.awt.Dimension(150, 194));
        forcePanel.setLayout(new GridLayout(2 * DIMENSIONS + 1, 1));

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText(LanguagePack.getText("Force"));
        jPanel7.add(jLabel2);
        forcePanel.add(jPanel7);

        editForcePanels[0] = new JPanel();

        forceTextFields[0] = createValueInputField();

        // Force rows 0-2 use newtons and torque rows 3-5 newton-metres; these unit labels are not
        // changed anywhere else.
        unitLabels[0] = new JLabel(Units.getText("UNIT_N"));

        editForcePanels[0].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[0].add(forceTextFields[0]);
        editForcePanels[0].add(unitLabels[0]);
        forcePanel.add(editForcePanels[0]);

        editForcePanels[1] = new JPanel();

        forceTextFields[1] = createValueInputField();

        unitLabels[1] = new JLabel(Units.getText("UNIT_N"));

        editForcePanels[1].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[1].add(forceTextFields[1]);
        editForcePanels[1].add(unitLabels[1]);
        forcePanel.add(editForcePanels[1]);

        editForcePanels[2] = new JPanel();

        forceTextFields[2] = createValueInputField();

        unitLabels[2] = new JLabel(Units.getText("UNIT_N"));

        editForcePanels[2].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[2].add(forceTextFields[2]);
        editForcePanels[2].add(unitLabels[2]);
        forcePanel.add(editForcePanels[2]);

        editForcePanels[3] = new JPanel();

        forceTextFields[3] = createValueInputField();

        unitLabels[3] = new JLabel(Units.getText("UNIT_Nm"));

        editForcePanels[3].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[3].add(forceTextFields[3]);
        editForcePanels[3].add(unitLabels[3]);
        forcePanel.add(editForcePanels[3]);

        editForcePanels[4] = new JPanel();

        forceTextFields[4] = createValueInputField();

        unitLabels[4] = new JLabel(Units.getText("UNIT_Nm"));

        editForcePanels[4].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[4].add(forceTextFields[4]);
        editForcePanels[4].add(unitLabels[4]);
        forcePanel.add(editForcePanels[4]);

        editForcePanels[5] = new JPanel();

        forceTextFields[5] = createValueInputField();

        unitLabels[5] = new JLabel(Units.getText("UNIT_Nm"));

        editForcePanels[5].setLayout(new FlowLayout(FlowLayout.LEFT));
        editForcePanels[5].add(forceTextFields[5]);
        editForcePanels[5].add(unitLabels[5]);
        forcePanel.add(editForcePanels[5]);

        jPanel5.add(forcePanel);

        //Setup Limits:
        limitsPanel.setPreferredSize(new java.awt.Dimension(150, 194));
        limitsPanel.setLayout(new GridLayout(7, 1));

        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText(LanguagePack.getText("Limits"));
        jPanel16.add(jLabel1);
        limitsPanel.add(jPanel16);

        limitsPanels[0] = new JPanel();

        limitsTextFields[0] = createValueInputField();

        // Starts with distance units; updateCard replaces the text with speed units when the axis
        // is selected.
        limitLabels[0] = new JLabel();
        limitsPanels[0].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[0].add(limitsTextFields[0]);
        limitLabels[0].setText(Units.getText("UNIT_mm"));
        limitsPanels[0].add(limitLabels[0]);

        limitsPanel.add(limitsPanels[0]);

        limitsPanels[1] = new JPanel();

        limitsTextFields[1] = createValueInputField();

        limitLabels[1] = new JLabel();
        limitsPanels[1].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[1].add(limitsTextFields[1]);
        limitLabels[1].setText(Units.getText("UNIT_mm"));
        limitsPanels[1].add(limitLabels[1]);

        limitsPanel.add(limitsPanels[1]);

        limitsPanels[2] = new JPanel();

        limitsTextFields[2] = createValueInputField();

        limitLabels[2] = new JLabel();
        limitsPanels[2].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[2].add(limitsTextFields[2]);
        limitLabels[2].setText(Units.getText("UNIT_mm"));
        limitsPanels[2].add(limitLabels[2]);

        limitsPanel.add(limitsPanels[2]);

        limitsPanels[3] = new JPanel();

        limitsTextFields[3] = createValueInputField();

        limitLabels[3] = new JLabel();
        limitsPanels[3].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[3].add(limitsTextFields[3]);
        limitLabels[3].setText(Units.getText("UNIT_degrees"));
        limitsPanels[3].add(limitLabels[3]);

        limitsPanel.add(limitsPanels[3]);

        limitsPanels[4] = new JPanel();

        limitsTextFields[4] = createValueInputField();

        limitLabels[4] = new JLabel();
        limitsPanels[4].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[4].add(limitsTextFields[4]);
        limitLabels[4].setText(Units.getText("UNIT_degrees"));
        limitsPanels[4].add(limitLabels[4]);

        limitsPanel.add(limitsPanels[4]);

        limitsPanels[5] = new JPanel();

        limitsTextFields[5] = createValueInputField();

        limitLabels[5] = new JLabel();
        limitsPanels[5].setLayout(new FlowLayout(FlowLayout.LEFT));
        limitsPanels[5].add(limitsTextFields[5]);
        limitLabels[5].setText(Units.getText("UNIT_degrees"));
        limitsPanels[5].add(limitLabels[5]);

        limitsPanel.add(limitsPanels[5]);

        jPanel5.add(limitsPanel);

        advancedPanel.add(jPanel5, java.awt.BorderLayout.WEST);

        add(advancedPanel);
    }

    /**
     * A force or torque field is editable only while its axis check box is ticked.
     */
    private void updateTextFieldEnabled(int index) {
        forceTextFields[index].setEnabled(checkBoxes[index].isSelected());
    }

    /**
     * Static, so it needs no card instance. All four size properties are set to
     * INPUT_FIELD_DIMENSION so layout managers neither grow nor shrink the field.
     */
    public static JTextField createValueInputField() {
        JTextField field = new javax.swing.JTextField();

        // Fix width and height of text fields
        field.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        field.setMinimumSize(INPUT_FIELD_DIMENSION);
        field.setMaximumSize(INPUT_FIELD_DIMENSION);
        field.setPreferredSize(INPUT_FIELD_DIMENSION);
        field.setSize(INPUT_FIELD_DIMENSION);

        return field;
    }

    /**
     * Tells whether the given field index refers to a rotational axis.
     *
     * @param index supplied index (0-5) derived from ui component (e.g. forceTextField[5], => index = 5)
     * @return Indicate if TextField.getText() refers to the parameter rotation values
     */
    private boolean isRotationalAxis(int index) {
        // With DIMENSIONS of 3, indexes 3, 4 and 5 (RX, RY, RZ) return true and 0-2 return false.
        if (index >= DIMENSIONS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores 1 or 0 as the clicked axis's selection in the node, then updates only that row's
     * force-field enabled state and limit validator. The highlight, limit text and limit label
     * stay as they are until updateCard next runs.
     */
    private void selectionCheckBoxActionPerformed(int index) {
        if (updating) {
            return;
        }

        node.setSelection(index, checkBoxes[index].isSelected() ? 1 : 0);
        updateTextFieldEnabled(index);
        updateValidator(limitsTextFields[index], index);
    }

    /**
     * This method will either load force-controlled or motion-controlled limits according to
     * the selection of the axis.
     *
     * @param textField Text field to assign limit to
     * @param textFieldIndex Indicates x, y, z, Rx, Ry, Rz textfields.
     */
    private void updateValidator(JTextField textField, int textFieldIndex) {
        // The old registration is removed before rebinding, so the field keeps one entry in
        // validators.
        BindingRegistration br = validators.get(textField);
        if (br != null) {
            br.removeRegistration();
            validators.remove(textField);
        }

        // A selected RY (index 4) gets the rotation speed validator, a selected Z (index 2) the
        // limit speed validator, an unselected RX (index 3) the rotation validator, and an
        // unselected Y (index 1) the limit validator.
        boolean isForceControlledParameter = node.getSelectionVector()[textFieldIndex] == 1;
        ValidationStrategy strategy;
        if (isForceControlledParameter) {
            if (isRotationalAxis(textFieldIndex)) {
                strategy = validationStrategyProvider.getRotationSpeedValidator();
            } else {
                strategy = validationStrategyProvider.getLimitSpeedValidator();
            }
        } else {
            if (isRotationalAxis(textFieldIndex)) {
                strategy = validationStrategyProvider.getRotationValidator();
            } else {
                strategy = validationStrategyProvider.getLimitValidator();
            }
        }
        validators.put(textField, NumberFieldUtils.bindErrorValidator(textField, strategy));
    }

    /**
     * Containers and header labels created in initComponents: jPanel5 holds the three columns,
     * jPanel7 and jPanel16 hold the Force and Limits header labels.
     */
    private javax.swing.JPanel advancedPanel;
    private javax.swing.JPanel compliantPanel;
    private javax.swing.JPanel forcePanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel limitsPanel;
    private javax.swing.JLabel selectDeselectLabel;
}
