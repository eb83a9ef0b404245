/*
 * Swing card that edits one wait node: the user picks no wait, a fixed time, a digital input
 * level, an analog threshold or an expression, and the card writes that choice into the WaitNode
 * it shows. updateCard copies the node's state into the widgets and rebuilds the input lists from
 * IOService. It clears the updated flag while it does this, so the listeners its own changes fire
 * do not write back into the node. The widget listeners write user edits into the node, and the
 * two sensor combo listeners then call updateCard to redraw. A masterboard stream fills
 * analogRange, which picks the unit label and validator for analog pins.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.lang.PrimitiveUtils;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Function;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Masterboard;
import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g3.URRadioButton;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.CollectionUtils;
import com.ur.util.Conjunction;
import com.ur.util.Disjunction;
import com.ur.util.Predicate;
import com.ur.util.logging.Log;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.help.HelpLoader;
import com.ur.view.io.IOService;
import com.ur.view.io.Register;
import com.ur.view.io.pin.AnalogIOPin;

import gui.commandpanels.WaitCard;
import gui.installation.RobotInstallationLookupService;
import gui.program.WaitNode;
import gui.program.euromap67.Euromap67;
import gui.program.validation.WaitNodeValidationStrategyProvider;
import gui.swing.renderers.PinComboBoxModel;
import gui.swing.renderers.PinRenderingStrategy;
import gui.tools.LanguagePack;
import gui.tools.SteppedComboBox;
import gui.tools.URDialogCreator;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.inject.Inject;
import javax.swing.JTextField;

public class G3WaitCard extends WaitCard {

    private final IOService ioService;
    private final RobotInstallationLookupService installationLookupService;
    /**
     * Editor field shared with the node's expression; initComponents uses the same instance as
     * expressionTextField, so it must be assigned before that call.
     */
    private final ExpressionEditorJTextField expEdit;
    private final WidgetFactory widgetFactory;
    private final WaitNodeValidationStrategyProvider waitNodeValidationStrategyProvider;
    /**
     * Guard for every user-edit listener: false while updateCard pushes node values into widgets,
     * so the item and action events those calls fire are ignored.
     */
    private boolean updated = true;
    /**
     * Per-pin analog input range, indexed by AnalogIOPin.getPin(); a 0 entry means current (mA),
     * anything else means voltage. It starts as four zero bytes and is replaced whole by the
     * masterboard's array on each change.
     */
    private byte[] analogRange = new byte[4];
    private javax.swing.JComboBox analogComparisonComboBox;
    private javax.swing.JComboBox analogSensorSelection;
    private URRadioButton analogSensorWaitRadioButton;
    private NumberField analogValue;
    private NumberField waitTimeTextField;
    private javax.swing.JComboBox digitalSensorSelection;
    private URRadioButton digitalSensorWaitRadioButton;
    private javax.swing.JComboBox digitalValueComboBox;
    private JTextField expressionTextField;
    private URRadioButton expressionWaitRadioButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private URRadioButton noWaitRadioButton;
    /**
     * Never added to a panel; selecting it in the group is how the UNDEFINED type deselects every
     * visible wait option.
     */
    private javax.swing.JRadioButton noneSelectedInvisibleRadioButton;
    private URRadioButton timeWaitRadioButton;
    private javax.swing.JPanel titlePanel;
    private javax.swing.ButtonGroup waitButtonGroup;

    @Inject
    G3WaitCard(
            final IOService ioService,
            final RobotInstallationLookupService installationLookupService,
            final ExpressionEditorJTextField expEditor,
            final WidgetFactory widgetFactory,
            final WaitNodeValidationStrategyProvider waitNodeValidationStrategyProvider,
            final @Source(Masterboard.class) Recipe<Masterboard> masterboardRecipe) {
        this.ioService = ioService;
        this.installationLookupService = installationLookupService;
        this.expEdit = expEditor;
        this.widgetFactory = widgetFactory;
        this.waitNodeValidationStrategyProvider = waitNodeValidationStrategyProvider;
        // Must follow the field assignments above, because it calls widgetFactory,
        // installationLookupService and expEdit. The setName calls below need the widgets it
        // creates.
        initComponents();

        noWaitRadioButton.setName("noWait.waitCard");
        timeWaitRadioButton.setName(WAIT_TIME);
        digitalSensorWaitRadioButton.setName("waitOnDigitalInput.waitCard");
        analogSensorWaitRadioButton.setName("waitOnAnalogInput.waitCard");
        expressionWaitRadioButton.setName("waitOnExpressoin.waitCard");

        digitalSensorSelection.setName("selectDigitalInput.waitCard");
        analogSensorSelection.setName("selectAnalogInput.waitCard");

        waitTimeTextField.setName(INPUT_WAIT_TIME_IN_SECONDS);

        final PinRenderingStrategy pinRenderingStrategy = new PinRenderingStrategy();

        ComboBoxRenderer.bindRenderer(digitalSensorSelection, pinRenderingStrategy);
        ComboBoxRenderer.bindRenderer(analogSensorSelection, pinRenderingStrategy);

        // The mapped range passes through distinctUntilChanged, so the consumer runs only when the
        // masterboard reports a different range. The consumer runs on the UI thread, so it can
        // touch Swing widgets directly.
        masterboardRecipe.executeOnUIThread()
                .map(new Function<Masterboard, byte[]>() {
                    @Override
                    public byte[] call(final Masterboard masterboard) {
                        return masterboard.getAnalogInputRange();
                    }
                })
                .distinctUntilChanged()
                .forEach(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] analogRange) {
                        G3WaitCard.this.analogRange = analogRange;
                        // The range can arrive before any node is bound. In that case only the
                        // array is stored, and the next updateCard applies it.
                        if (getNode() != null) {
                            updateAnalogUnitLabel();
                            updateAnalogValidationStrategy(((WaitNode) getNode()).getAnalogInput());
                        }
                    }
                });
        assignHelpIds();
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_wait");
    }

    @Override
    protected void updateCard() {
        // Cleared first so that the setSelected, setModel and setSelectedIndex calls below cannot
        // trigger node writes through the listeners; it is set back to true at the end.
        updated = false;

        expEdit.setNodeWithExpression((ExpressionNodeProperty) node);
        expEdit.updateInputTextField();
        waitTimeTextField.setText("" + ((WaitNode) node).getWaitTime());
        waitTimeTextField.setErrorValidationStrategy(waitNodeValidationStrategyProvider.getWaitTimeValidator());
        waitTimeTextField.setMode(Mode.PositiveNumbers);

        // Maps each node type to exactly one button in the group. UNDEFINED selects the hidden
        // button, so none of the visible options appears chosen.
        switch (((WaitNode) node).getType()) {
            case UNDEFINED:
                waitButtonGroup.setSelected(noneSelectedInvisibleRadioButton.getModel(), true);
                break;
            case NO_WAIT:
                waitButtonGroup.setSelected(noWaitRadioButton.getModel(), true);
                break;
            case TIMER_WAIT:
                waitButtonGroup.setSelected(timeWaitRadioButton.getModel(), true);
                break;
            case DIGITAL_SENSOR_WAIT:
                waitButtonGroup.setSelected(digitalSensorWaitRadioButton.getModel(), true);
                break;
            case ANALOG_SENSOR_WAIT:
                waitButtonGroup.setSelected(analogSensorWaitRadioButton.getModel(), true);
                break;
            case EXPRESSION_WAIT:
                waitButtonGroup.setSelected(expressionWaitRadioButton.getModel(), true);
                break;
            default:
                Log.error("Unsupported wait-type: " + ((WaitNode) node).getType());
        }
        /**
         * Wait Digital card.
         */
        final PinComboBoxModel digitalInputModel = new PinComboBoxModel();
        // Index 0 is a text entry, not a Pin. The selection listener treats any non-Pin item as a
        // request to set NO_WAIT.
        digitalInputModel.addElement(LanguagePack.getTextResource().tokenDigitalInputAbbrev());

        // A digital input is listed when it passes either filter: unassigned digital inputs, or
        // unassigned boolean inputs that are Registers with a user-defined name.
        final Disjunction disjunction = new Disjunction();
        disjunction.addFilter(new IOService.UnassignedOfType(IOServiceType.DIGITAL));

        disjunction.addFilter(new Conjunction(
                new IOService.UnassignedOfType(IOServiceType.BOOLEAN),
                new Predicate.ByType(Register.class),
                new IOService.WithUserDefinedName()));

        digitalInputModel.addAllElements(CollectionUtils.filter(
                ioService.getAllInputs(),
                disjunction));

        // With no pin reference stored, the text entry at index 0 is selected, so the list never
        // shows an unrelated pin as chosen.
        if (((WaitNode) node).getDigitalPinReference() == null) {
            digitalInputModel.setSelectedItem(digitalInputModel.getElementAt(0));
        } else {
            digitalInputModel.selectPinReference(((WaitNode) node).getDigitalPinReference());
        }

        digitalSensorSelection.setModel(digitalInputModel);

        // The node stores the low/high choice as a combo index, so the index is written straight
        // back.
        digitalValueComboBox.setSelectedIndex(((WaitNode) node).getDigitalValue());
        // The level can only be edited once a real digital input is chosen.
        digitalValueComboBox.setEnabled(((WaitNode) node).getDigitalPinReference() != null);

        /**
         * Wait Analog card.
         */
        final PinComboBoxModel analogInputModel = new PinComboBoxModel();
        // List order is: text entry, analog input pins, custom analog input pins, then float
        // registers that have a user-defined name.
        analogInputModel.addElement(LanguagePack.getTextResource().tokenAnalogInputAbbrev());
        analogInputModel.addAllElements(ioService.getAllAnalogInputPins());
        analogInputModel.addAllElements(ioService.getCustomAnalogInputPins());
        analogInputModel.addAllElements(CollectionUtils.filter(Arrays.asList(ioService.getGeneralPurposeFloatInputRegisters()), new IOService.WithUserDefinedName()));

        if (((WaitNode) node).getAnalogPinReference() == null) {
            analogInputModel.setSelectedItem(analogInputModel.getElementAt(0));
        } else {
            analogInputModel.selectPinReference(((WaitNode) node).getAnalogPinReference());
        }

        analogSensorSelection.setModel(analogInputModel);

        analogComparisonComboBox.setSelectedIndex(((WaitNode) node).getAnalogComparison());

        // Validation is permissive while the unit and text are reset. The validator that fits the
        // sensor is applied only after the selection is known, at the end of this method.
        analogValue.setErrorValidationStrategy(ValidationStrategy.ALWAYS_VALID);
        updateAnalogUnitLabel();

        // The empty-string concatenation gives Double-style text; for example, 4 becomes "4.0".
        analogValue.setText("" + ((WaitNode) node).getAnalogValue());
        analogValue.setEnabled(((WaitNode) node).getAnalogPinReference() != null);

        // Update analog mode
        Object selectedAnalogSensor = analogSensorSelection.getSelectedItem();
        // Mode and validator are both chosen from the combo's current item, which may be the text
        // entry when no analog pin is set.
        updateAnalogMode(selectedAnalogSensor);
        updateAnalogValidationStrategy(selectedAnalogSensor);

        // From here on, user edits reach the node again.
        updated = true;
    }

    /**
     * Chooses the unit from the node's analog input, not from the combo selection. Registers get
     * no unit, analog pins get mA or volts from analogRange, and anything else, including no
     * input, gets mA.
     */
    private void updateAnalogUnitLabel() {
        if (((WaitNode) node).getAnalogInput() instanceof Register) {
            analogValue.setUnit("");
        } else if (((WaitNode) node).getAnalogInput() instanceof AnalogIOPin) {
            AnalogIOPin analogIOPin = (AnalogIOPin) ((WaitNode) node).getAnalogInput();
            // Example: for pin 2 with analogRange[2] == 0 the unit is mA; with a nonzero byte it
            // is volts.
            if (analogRange[analogIOPin.getPin()] == 0) {
                analogValue.setUnit(Units.getText().unitMa());
            } else {
                analogValue.setUnit(Units.getText().unitVolts());
            }
        } else {
            analogValue.setUnit(Units.getText().unitMa());
        }
    }

    /**
     * Runs when the wait time field fires its action. A value below zero is refused, and an input
     * that fails to parse takes the catch branch. Both cases show an error dialog and put the
     * node's stored time back into the field.
     */
    private void parseTimeValue() {
        try {
            final double time = PrimitiveUtils.parseDouble(waitTimeTextField.getText());
            // Zero passes this check. Only strictly negative times, such as "-1", are rejected
            // here.
            if (time < 0.0) {
                URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages()
                        .validationError(LanguagePack.getTextResource().errorTimeNotPositive()));
                waitTimeTextField.setText("" + ((WaitNode) node).getWaitTime());
            } else {
                ((WaitNode) node).setWaitTimeAndType(time);
            }
        } catch (Exception ex) {
            // Example: typing "abc" makes parseDouble throw; the user sees the not-a-number
            // message and the field reverts.
            URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages()
                    .validationError(LanguagePack.getTextResource().notANumber()));
            waitTimeTextField.setText("" + ((WaitNode) node).getWaitTime());
        }
    }

    /**
     * Unlike the time, the analog threshold has no sign check here. Any parsed double goes to the
     * node, and only a parse failure reverts the field and shows the illegal-value dialog.
     */
    private void parseAnalogValue() {
        try {
            final double analogVal = PrimitiveUtils.parseDouble(analogValue.getText());
            ((WaitNode) node).setAnalogValueAndType(analogVal);
        } catch (Exception e) {
            analogValue.setText("" + ((WaitNode) node).getAnalogValue());
            URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages()
                    .validationError(LanguagePack.getTextResource().illegalValue()));
        }
    }

    /**
     * Builds a vertical BoxLayout column of left-aligned FlowLayout rows: title, spacer, then one
     * row per wait option. Each row holds a radio button and its inputs, and each radio button is
     * added to waitButtonGroup so only one can be selected.
     */
    private void initComponents() {
        waitButtonGroup = new javax.swing.ButtonGroup();
        noneSelectedInvisibleRadioButton = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        titlePanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        noWaitRadioButton = new URRadioButton();
        jPanel6 = new javax.swing.JPanel();
        timeWaitRadioButton = new URRadioButton();
        // Parses first, then selects the time radio button. Selecting it fires its item listener
        // only if it was not already selected, which sets the TIMER_WAIT type when updated is
        // true.
        waitTimeTextField = widgetFactory.createNumberField(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                parseTimeValue();
                timeWaitRadioButton.setSelected(true);
            }
        });
        jPanel3 = new javax.swing.JPanel();
        digitalSensorWaitRadioButton = new URRadioButton();
        digitalSensorSelection = new javax.swing.JComboBox();
        digitalValueComboBox = new javax.swing.JComboBox();
        jPanel4 = new javax.swing.JPanel();
        analogSensorWaitRadioButton = new URRadioButton();
        analogSensorSelection = new javax.swing.JComboBox();
        analogComparisonComboBox = new javax.swing.JComboBox();
        analogValue = widgetFactory.createNumberField(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                parseAnalogValue();
            }
        });
        // Shows at least one and at most eight decimals. For example, 5 displays as "5.0" and
        // 0.123456789 as "0.12345679".
        analogValue.setFormat(new DecimalFormat("0.0#######"));

        jPanel8 = new javax.swing.JPanel();
        expressionWaitRadioButton = new URRadioButton();
        expressionTextField = expEdit;

        waitButtonGroup.add(noneSelectedInvisibleRadioButton);
        noneSelectedInvisibleRadioButton.setText("iAmInvisible");

        setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        titlePanel.setLayout(new java.awt.BorderLayout());
        // The HTML h1 wrapper renders the command name as a large heading inside the JLabel.
        jLabel2.setText("<html><h1>" + LanguagePack.getCommandName("Wait") + "</h1></html>");
        titlePanel.add(jLabel2, java.awt.BorderLayout.NORTH);
        jLabel4.setText(LanguagePack.getText("COMMAND_WAIT"));
        titlePanel.add(jLabel4, java.awt.BorderLayout.CENTER);
        jPanel1.add(titlePanel);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel1.add(jPanel5);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        waitButtonGroup.add(noWaitRadioButton);
        noWaitRadioButton.setText(LanguagePack.getText("No_Wait"));
        noWaitRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                noWaitRadioButtonItemStateChanged(evt);
            }
        });
        jPanel2.add(noWaitRadioButton);

        jPanel1.add(jPanel2);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        waitButtonGroup.add(timeWaitRadioButton);
        timeWaitRadioButton.setText(LanguagePack.getText("Wait_xxx"));
        timeWaitRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                timeWaitRadioButtonItemStateChanged(evt);
            }
        });
        jPanel6.add(timeWaitRadioButton);

        waitTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
        waitTimeTextField.setText("0.01");
        waitTimeTextField.setUnit(Units.getText().unitSeconds());
        waitTimeTextField.setUnitWidth(70);
        waitTimeTextField.setMinimumSize(new java.awt.Dimension(100, 28));
        waitTimeTextField.setPreferredSize(new java.awt.Dimension(120, 28));
        jPanel6.add(waitTimeTextField);

        jPanel1.add(jPanel6);

        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        waitButtonGroup.add(digitalSensorWaitRadioButton);
        digitalSensorWaitRadioButton.setText(LanguagePack.getText("Wait_for_Digital_Input"));
        digitalSensorWaitRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                digitalSensorWaitRadioButtonItemStateChanged(evt);
            }
        });
        jPanel3.add(digitalSensorWaitRadioButton);

        // When Euromap67 is enabled, the combo is replaced before it is configured, so all of the
        // settings, the listener and the panel slot below apply to the replacement.
        if (installationLookupService.getComponent(Euromap67.class).isEnabled()) {
            digitalSensorSelection = new SteppedComboBox(395);
        }
        // These fixed strings are shown only until updateCard sets a PinComboBoxModel.
        digitalSensorSelection.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"digital_in[0]", "digital_in[1]", "digital_in[2]", "digital_in[3]", "digital_in[4]", "digital_in[5]", "digital_in[6]", "digital_in[7]", "digital_in[8]", "digital_in[9]"}));
        digitalSensorSelection.setMaximumSize(new java.awt.Dimension(160, 27));
        digitalSensorSelection.setPreferredSize(new java.awt.Dimension(120, 28));
        digitalSensorSelection.setPrototypeDisplayValue("XXXXXXXXX");
        digitalSensorSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digitalSensorSelectionActionPerformed(evt);
            }
        });
        jPanel3.add(digitalSensorSelection);

        // The installation's low/high model gives the index that updateCard and the listener
        // exchange with the node.
        digitalValueComboBox.setModel(installationLookupService.getInstallation().getDigitalLoHiModel());
        digitalValueComboBox.setMinimumSize(new java.awt.Dimension(52, 24));
        digitalValueComboBox.setPreferredSize(new java.awt.Dimension(80, 28));
        digitalValueComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digitalValueComboBoxActionPerformed(evt);
            }
        });
        jPanel3.add(digitalValueComboBox);

        jPanel1.add(jPanel3);

        jPanel4.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        waitButtonGroup.add(analogSensorWaitRadioButton);
        analogSensorWaitRadioButton.setText(LanguagePack.getText("Wait_for_Analog_Input"));
        analogSensorWaitRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                analogSensorWaitRadioButtonItemStateChanged(evt);
            }
        });
        jPanel4.add(analogSensorWaitRadioButton);

        // Likewise, updateCard replaces these strings with the pin and register model.
        analogSensorSelection.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"analog_in[0]", "analog_in[1]", "analog_in[2]", "analog_in[3]"}));
        analogSensorSelection.setMinimumSize(new java.awt.Dimension(120, 28));
        analogSensorSelection.setPreferredSize(new java.awt.Dimension(120, 28));
        analogSensorSelection.setPrototypeDisplayValue("XXXXXXXXX");
        analogSensorSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analogSensorSelectionActionPerformed(evt);
            }
        });
        jPanel4.add(analogSensorSelection);

        analogComparisonComboBox.setFont(new java.awt.Font("Dialog", 1, 14));
        // The node stores the comparison as this index: 0 for ">" and 1 for "<".
        analogComparisonComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{">", "<"}));
        analogComparisonComboBox.setMinimumSize(new java.awt.Dimension(40, 24));
        analogComparisonComboBox.setPreferredSize(new java.awt.Dimension(40, 28));
        analogComparisonComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analogComparisonComboBoxActionPerformed(evt);
            }
        });
        jPanel4.add(analogComparisonComboBox);

        analogValue.setHorizontalAlignment(JTextField.TRAILING);
        analogValue.setText("0.0");
        analogValue.setPreferredSize(new java.awt.Dimension(90, 28));
        jPanel4.add(analogValue);

        jPanel1.add(jPanel4);

        jPanel8.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        waitButtonGroup.add(expressionWaitRadioButton);
        expressionWaitRadioButton.setText(LanguagePack.getText("Expression"));
        expressionWaitRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                expressionWaitRadioButtonItemStateChanged(evt);
            }
        });

        jPanel8.add(expressionWaitRadioButton);

        // On action the node is told its text changed, and the expression option is selected. That
        // selection sets EXPRESSION_WAIT only if the button was not already selected.
        expressionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((WaitNode) node).textHasChanged();
                expressionWaitRadioButton.setSelected(true);
            }
        });
        expressionTextField.setHorizontalAlignment(JTextField.CENTER);
        expressionTextField.setPreferredSize(new java.awt.Dimension(280, 31));

        jPanel8.add(expressionTextField);

        jPanel1.add(jPanel8);

        add(jPanel1);

    }

    /**
     * This handler and the three below it forward to resetSelectionOnTypeChange with the type of
     * their button.
     */
    private void analogSensorWaitRadioButtonItemStateChanged(ItemEvent evt) {
        resetSelectionOnTypeChange(evt, WaitNode.Type.ANALOG_SENSOR_WAIT);
    }

private void digitalSensorWaitRadioButtonItemStateChanged(ItemEvent evt) {
    resetSelectionOnTypeChange(evt, WaitNode.Type.DIGITAL_SENSOR_WAIT);
}

private void timeWaitRadioButtonItemStateChanged(ItemEvent evt) {
    resetSelectionOnTypeChange(evt, WaitNode.Type.TIMER_WAIT);
}

private void noWaitRadioButtonItemStateChanged(ItemEvent evt) {
    resetSelectionOnTypeChange(evt, WaitNode.Type.NO_WAIT);
}

    /**
     * Only a button becoming SELECTED while updated is true changes the node. The matching
     * DESELECTED event on the previous button is ignored, so each user switch writes the type
     * once.
     */
    private void resetSelectionOnTypeChange(ItemEvent evt, WaitNode.Type type) {
        if (updated && evt.getStateChange() == ItemEvent.SELECTED) {
            ((WaitNode) node).setTypeAndResetOthers(type);
        }
    }

/**
 * Writes the comparison only when the combo index differs from the node's, so re-selecting the
 * same operator leaves the node untouched.
 */
private void analogComparisonComboBoxActionPerformed(ActionEvent evt) {
    if (updated) {
        final int analogComparison = analogComparisonComboBox.getSelectedIndex();
        if (analogComparison != ((WaitNode) node).getAnalogComparison()) {
            ((WaitNode) node).setAnalogComparisonAndType(analogComparison);
        }
    }
}

/**
 * Same rule as the comparison: an unchanged low/high index is not written back.
 */
private void digitalValueComboBoxActionPerformed(ActionEvent evt) {
    if (updated) {
        final int digitalValue = digitalValueComboBox.getSelectedIndex();
        if (digitalValue != ((WaitNode) node).getDigitalValue()) {
            ((WaitNode) node).setDigitalValueAndType(digitalValue);
        }
    }
}

/**
 * A Pin selection becomes the node's analog input. Choosing the text entry sets NO_WAIT instead.
 * updateCard then rebuilds the card, and the unit, mode and validator follow the new input.
 */
private void analogSensorSelectionActionPerformed(ActionEvent evt) {
    if (updated) {
        final Object selectedAnalogSensor = analogSensorSelection.getSelectedItem();
        if (selectedAnalogSensor instanceof Pin) {
            ((WaitNode) node).setAnalogInputAndType((Pin) selectedAnalogSensor);
        } else {
            ((WaitNode) node).setTypeAndResetOthers(WaitNode.Type.NO_WAIT);
        }

        // Reentry is harmless: updateCard clears updated, so the setModel call inside it does not
        // run this handler again.
        updateCard();
    }
}

    /**
     * Registers and non-pin items use the plain number validator. Analog pins use the current or
     * potential validator, chosen by their analogRange byte.
     */
    private void updateAnalogValidationStrategy(Object selectedAnalogSensor) {
        final ValidationStrategy strategy;
        if (selectedAnalogSensor instanceof Register) {
            strategy = waitNodeValidationStrategyProvider.getNumberValidator();
        } else if (selectedAnalogSensor instanceof AnalogIOPin) {
            // The pin number comes from the node's analog input rather than the selected item.
            // Both are the same pin after updateCard, and the masterboard callback passes the
            // node's input.
            final AnalogIOPin analogIOPin = (AnalogIOPin) ((WaitNode) getNode()).getAnalogInput();
            if (analogRange[analogIOPin.getPin()] == 0) {
                strategy = waitNodeValidationStrategyProvider.getElectricalCurrentValidator();
            } else {
                strategy = waitNodeValidationStrategyProvider.getElectricalPotentialValidator();
            }
        } else {
            strategy = waitNodeValidationStrategyProvider.getNumberValidator();
        }
        analogValue.setErrorValidationStrategy(strategy);
    }

    /**
     * Registers use Standard mode. Analog pins and the text entry use PositiveNumbers.
     */
    private void updateAnalogMode(Object selectedAnalogSensor) {
        final Mode mode;
        if (selectedAnalogSensor instanceof Register) {
            mode = Mode.Standard;
        } else {
            mode = Mode.PositiveNumbers;
        }
        analogValue.setMode(mode);
    }

/**
 * Mirrors the analog handler: a Pin becomes the digital input and sets the type, the text entry
 * sets NO_WAIT, and the card is rebuilt.
 */
private void digitalSensorSelectionActionPerformed(ActionEvent evt) {
    if (updated) {
        final Object selectedDigitalSensor = digitalSensorSelection.getSelectedItem();
        if (selectedDigitalSensor instanceof Pin) {
            ((WaitNode) node).setDigitalInputAndType((Pin) selectedDigitalSensor);
        } else {
            ((WaitNode) node).setTypeAndResetOthers(WaitNode.Type.NO_WAIT);
        }
        updateCard();
    }
}

/**
 * Same rule as resetSelectionOnTypeChange, written inline for the expression type.
 */
private void expressionWaitRadioButtonItemStateChanged(ItemEvent evt) {
    if (updated && evt.getStateChange() == ItemEvent.SELECTED) {
        ((WaitNode) node).setTypeAndResetOthers(WaitNode.Type.EXPRESSION_WAIT);
    }
}
}
