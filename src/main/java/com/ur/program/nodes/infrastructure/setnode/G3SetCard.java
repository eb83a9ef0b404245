/*
 * Builds and drives the Swing editor card for a set-action program node. The card lays out a
 * header, then a column of mutually exclusive action rows (no action, digital output, analog
 * output, expression output, increment variable), then payload and TCP options and a test button.
 * The constructor builds the widgets, binds renderers, number pickers and the TCP manager, then
 * assigns a help id. updateCard copies the current node, always cast to SetNode, into the widgets
 * and rebuilds every selector model; widget listeners write user edits back to the node and
 * usually call updateCard again. The shared updated flag is cleared while updateCard runs, so the
 * events fired by its own programmatic changes are not written back to the node.
 */
package com.ur.program.nodes.infrastructure.setnode;

import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.program.internal.TextResource;
import com.ur.swing.BindingRegistration;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.CompletedListener;
import com.ur.swing.g3.URRadioButton;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.CollectionUtils;
import com.ur.util.Conjunction;
import com.ur.util.Disjunction;
import com.ur.util.Predicate;
import com.ur.util.logging.Log;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.help.HelpLoader;
import com.ur.view.io.IOService;
import com.ur.view.io.Register;
import com.ur.view.io.pin.AnalogIOPin;

import gui.commandpanels.SetCard;
import gui.commandpanels.TCPSettingManager;
import gui.installation.RobotInstallation;
import gui.installation.RobotInstallationLookupService;
import gui.program.InstallationVariable;
import gui.program.SetNode;
import gui.program.euromap67.Euromap67;
import gui.program.services.InstallationVariableReference;
import gui.program.services.PinReference;
import gui.program.services.ProgramReferenceService;
import gui.program.services.TCPReference;
import gui.program.validation.SetNodeValidationStrategyProvider;
import gui.swing.renderers.PinComboBoxModel;
import gui.swing.renderers.PinRenderingStrategy;
import gui.swing.renderers.VariableComboBoxModel;
import gui.swing.renderers.VariableRenderingStrategy;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.Arrays;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Editor card whose inherited node field is cast to SetNode on every read and write. The injected
 * services supply the selectable outputs, installation variables, TCP references and validators.
 */
public class G3SetCard extends SetCard {

    private final ViewContext context;
    private final IOService ioLookupService;
    private final RobotInstallationLookupService installationLookupService;
    private final ProgramReferenceService programReferenceService;
    /**
     * Injected expression editor that also serves as expressionTextField; updateCard points it at
     * the current node before refreshing its text.
     */
    private final ExpressionEditorJTextField expEdit;
    /**
     * Converts a typed payload before it is stored on the node; payloadUpdate applies it only to
     * text that passed the payload validator.
     */
    private final UnitsConverter payloadConverter = Units.getKgConverter();
    /**
     * False only while updateCard is rewriting widgets. Every listener that writes to the node
     * checks it first, so programmatic model and selection changes are not echoed back as user
     * edits.
     */
    boolean updated = true;
    /**
     * Created in bindComponents and given setTcpCheckBox and tcpComboBox; it reports the chosen
     * TCP back through its overridden hook.
     */
    private TCPSettingManager tcpManager;
    /**
     * Registration of the error validator on analogValue. It starts as the null registration, so
     * the first removal in setNumberPickerModeAndValidator needs no null check.
     */
    private BindingRegistration analogValueRegistration = BindingRegistration.NULL_REGISTRATION;
    /**
     * Registration of the number picker on analogValue. It stays null until the first call to
     * setNumberPickerModeAndValidator, which removes the previous registration before binding
     * again.
     */
    private BindingRegistration bindingRegistration;
    private final SetNodeValidationStrategyProvider setNodeValidationStrategyProvider;
    /**
     * Member of buttonGroup1 that is never added to a panel, so selecting it leaves no visible
     * radio button selected; updateCard uses it for the UNDEFINED type.
     */
    private JRadioButton invisibleRadioButton;
    private JLabel analogOutputDomainLabel;
    private JComboBox analogOutputSelection;
    private JFormattedTextField analogValue;
    private ButtonGroup buttonGroup1;
    private JComboBox digitalOutputSelection;
    private JComboBox digitalValue;
    private JComboBox expressionOutputSelection;
    private JTextField expressionTextField;
    private JLabel incrementLabel2;
    private JComboBox incrementVariableSelection;
    private Box.Filler indentationFiller;
    private JButton performActionNowButton;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private URRadioButton noActionRadioButton;
    private JPanel payloadPanel;
    private JTextField payloadTextField;
    private URRadioButton setAnalogOutputRadioButton;
    private URRadioButton setDigitalOutputRadioButton;
    private URRadioButton setExpressionOutputRadioButton;
    private JCheckBox setPayloadCheckBox;
    private JCheckBox setTcpCheckBox;
    private URRadioButton setVariableIncrement;
    private JComboBox tcpComboBox;
    private JPanel tcpPanel;
    private JCheckBox useActiveTCPasCOGCheckBox;
    private JPanel useActiveTCPasCOGPanel;

    /**
     * The services are stored before any widgets are built because initComponents already queries
     * installationLookupService for the Euromap67 component. bindComponents must follow
     * initComponents, since it adds to buttonGroup1 and binds combo boxes and text fields that
     * only exist afterwards.
     */
    @Inject
    G3SetCard(final ViewContext context,
            final IOService ioLookupService,
            final RobotInstallationLookupService installationLookupService,
            final ProgramReferenceService programReferenceService,
            final ExpressionEditorJTextField expEdit,
            final SetNodeValidationStrategyProvider setNodeValidationStrategyProvider) {
        this.context = context;
        this.ioLookupService = ioLookupService;
        this.installationLookupService = installationLookupService;
        this.programReferenceService = programReferenceService;
        this.expEdit = expEdit;
        this.setNodeValidationStrategyProvider = setNodeValidationStrategyProvider;
        initComponents();
        bindComponents();
        assignHelpIds();
    }

    /**
     * Finishes the wiring the layout code leaves out. It joins the hidden radio button to the
     * group, names widgets, attaches renderers to the four selectors, creates the TCP manager, and
     * binds the payload field's number picker and validator.
     */
    private void bindComponents() {
        invisibleRadioButton = new JRadioButton();
        buttonGroup1.add(invisibleRadioButton);

        setVariableIncrement.setName("ActionCard.incrementSelectionId");
        incrementVariableSelection.setName("ActionCard.incrementVariableSelectionId");
        setPayloadCheckBox.setName("ActionCard.setPayloadCheckboxId");
        useActiveTCPasCOGCheckBox.setName("ActionCard.useTcpAsCogCheckboxId");

        // One pin renderer instance is shared by the three output selectors.
        PinRenderingStrategy pinRenderingStrategy = new PinRenderingStrategy();
        ComboBoxRenderer.bindRenderer(digitalOutputSelection, pinRenderingStrategy);
        ComboBoxRenderer.bindRenderer(analogOutputSelection, pinRenderingStrategy);
        ComboBoxRenderer.bindRenderer(expressionOutputSelection, pinRenderingStrategy);
        // An entry is marked as an error only when it is an installation variable reference whose
        // variable no longer resolves or is not numeric. The placeholder string and any other item
        // are never marked.
        ComboBoxRenderer.bindRenderer(incrementVariableSelection, new VariableRenderingStrategy() {
            @Override
            public boolean hasError(Object value) {
                if (value instanceof InstallationVariableReference) {
                    InstallationVariable variable = ((InstallationVariableReference)value).dereference();
                    if (variable == null) {
                        return true;
                    }
                    return !variable.isNumber();
                }
                return false;
            }
        });

        // The anonymous subclass writes the TCP reference chosen in the manager straight onto the
        // current node, so node must already be a SetNode whenever the manager fires.
        tcpManager = new TCPSettingManager(installationLookupService, programReferenceService, setTcpCheckBox, tcpComboBox) {
            @Override
            protected void setTcpReferenceOnProgramNode(final TCPReference reference) {
                ((SetNode)G3SetCard.this.node).setTcpReference(reference);
            }
        };

        // Apply from the picker stores the payload through payloadUpdate, while cancel does
        // nothing and leaves both field and node unchanged. PositiveNumbers mode limits the picker
        // to positive input.
        NumberFieldUtils.bindNumberPicker(payloadTextField, new CompletedListener() {
            @Override public void requestApply() {
                payloadUpdate();
            }
            @Override public void requestCancel() {}
        }, Mode.PositiveNumbers);

        // The same payload validator drives error highlighting here and acceptance in
        // payloadUpdate, so the field's error state matches what actually gets stored.
        NumberFieldUtils.bindErrorValidator(payloadTextField, setNodeValidationStrategyProvider.getPayloadValidator());
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_action");
    }

    @Override
    public void updateCard() {
        // Cleared first so that the item and action events fired by the model and selection
        // changes below are ignored by the listeners.
        updated = false;
        expEdit.setNodeWithExpression((ExpressionNodeProperty) node);
        expEdit.updateInputTextField();

        // The analog value is editable only when the node already has an analog output.
        analogValue.setEnabled(((SetNode) node).getAnalogOutput() != null);
        analogValue.setText("" + ((SetNode) node).getAnalogValue());

        payloadTextField.setText("" + ((SetNode) node).getPayloadValue());
        PinComboBoxModel model;

        // Every selector model gets a placeholder label at index 0. Index 0 therefore means no
        // output chosen, and the listeners treat a non-Pin selection as a request for NO_ACTION.
        model = new PinComboBoxModel();
        model.addElement(LanguagePack.getTextResource().tokenOutputAbbrev());
        // Expression outputs are any unassigned output that is not a register, plus unassigned
        // registers that carry a user-defined name.
        Disjunction disjunctionExpression = new Disjunction();

        disjunctionExpression.addFilter(new Conjunction(
                new IOService.Unassigned(),
                new Predicate.Not(new Predicate.ByType(Register.class))
        ));
        disjunctionExpression.addFilter(new Conjunction(
                new IOService.Unassigned(),
                new Predicate.ByType(Register.class),
                new IOService.WithUserDefinedName()
        ));

        // Selecting index 0 first leaves the placeholder shown when the node has no matching
        // reference; the switch below then selects the node's pin, if it has one.
        model.addAllElements(CollectionUtils.filter(ioLookupService.getAllOutputs(), disjunctionExpression));
        expressionOutputSelection.setModel(model);
        expressionOutputSelection.setSelectedIndex(0);

        model = new PinComboBoxModel();
        model.addElement(LanguagePack.getTextResource().tokenDigitalOutputAbbrev());
        // Digital outputs are unassigned outputs of DIGITAL type, or unassigned BOOLEAN-type
        // registers with a user-defined name.
        Disjunction disjunctionDigitalOut = new Disjunction();
        disjunctionDigitalOut.addFilter(new IOService.UnassignedOfType(IOServiceType.DIGITAL));
        disjunctionDigitalOut.addFilter(new Conjunction(
                new IOService.UnassignedOfType(IOServiceType.BOOLEAN),
                new Predicate.ByType(Register.class),
                new IOService.WithUserDefinedName()
        ));
        model.addAllElements(CollectionUtils.filter(ioLookupService.getAllOutputs(), disjunctionDigitalOut));
        digitalOutputSelection.setModel(model);
        digitalOutputSelection.setSelectedIndex(0);

        // Analog outputs are added in three groups, in this order: standard analog pins, custom
        // analog pins, then general-purpose float output registers that have a user-defined name.
        model = new PinComboBoxModel();
        model.addElement(LanguagePack.getTextResource().tokenAnalogOutputAbbrev());
        model.addAllElements(ioLookupService.getStandardAnalogOutputPins());
        model.addAllElements(ioLookupService.getCustomAnalogOutputPins());
        model.addAllElements(CollectionUtils.filter(Arrays.asList(ioLookupService.getGeneralPurposeFloatOutputRegisters()), new IOService.WithUserDefinedName()));
        analogOutputSelection.setModel(model);
        analogOutputSelection.setSelectedIndex(0);

        // Selects the radio button that matches the node type and, for output types, the node's
        // stored pin in the freshly built model. The increment variable is restored further down.
        switch (((SetNode) node).getType()) {
            case UNDEFINED:
                buttonGroup1.setSelected(invisibleRadioButton.getModel(), true);
                break;
            case NO_ACTION:
                buttonGroup1.setSelected(noActionRadioButton.getModel(), true);
                break;
            case DIGITAL_OUTPUT_ACTION:
                buttonGroup1.setSelected(setDigitalOutputRadioButton.getModel(), true);
                PinReference selectedDigitalOutput = ((SetNode) node).getDigitalPinReference();
                if (selectedDigitalOutput != null) {
                    ((PinComboBoxModel) digitalOutputSelection.getModel()).selectPinReference(selectedDigitalOutput);
                }
                break;
            case ANALOG_OUTPUT_ACTION:
                buttonGroup1.setSelected(setAnalogOutputRadioButton.getModel(), true);
                if (((SetNode) node).getAnalogPinReference() != null) {
                    ((PinComboBoxModel) analogOutputSelection.getModel()).selectPinReference(((SetNode) node).getAnalogPinReference());
                }
                break;
            case EXPRESSION_OUTPUT_ACTION:
                buttonGroup1.setSelected(setExpressionOutputRadioButton.getModel(), true);
                // The expression case reads a separate node reference from the digital case,
                // although both reuse the same local variable.
                selectedDigitalOutput = ((SetNode) node).getDigitalExpressionPinReference();
                if (selectedDigitalOutput != null) {
                    ((PinComboBoxModel) expressionOutputSelection.getModel()).selectPinReference(selectedDigitalOutput);
                }
                break;
            case INCREMENT_VARIABLE:
                buttonGroup1.setSelected(setVariableIncrement.getModel(), true);
                break;
            default:
                // An unrecognised type is logged and leaves the radio group unchanged.
                Log.error("found unknown action-type: " + ((SetNode) node).getType());
                break;
        }
        // Only the value widget of the active type is enabled. digitalValue's selected index is
        // the node's digital value itself, so it must line up with the model from
        // createOnOffComboBoxModel.
        digitalValue.setEnabled(((SetNode) node).getType().equals(SetNode.Type.DIGITAL_OUTPUT_ACTION));
        expressionTextField.setEnabled(((SetNode) node).getType().equals(SetNode.Type.EXPRESSION_OUTPUT_ACTION));
        digitalValue.setSelectedIndex(((SetNode) node).getDigitalValue());

        // Runs after the type switch but depends only on the node's analog output, not on which
        // radio button is selected.
        updateAnalogUnitLabel();

        // Only installation variables whose value passes the number validator are offered, and the
        // node's current variable is then selected if it has one. The model is installed only
        // after it is filled and selected, so the combo box shows the right entry at once.
        VariableComboBoxModel variableSelectionModel = new VariableComboBoxModel();
        variableSelectionModel.addElement(LanguagePack.getTextResource().placeholderVariable());
        for (InstallationVariable each : installationLookupService.getInstallation().getInstallationVariables().getInstallationVariables()) {
            if (ValidationFactory.getNumberValidator().isValid(each.getValue())) {
                variableSelectionModel.addElement(programReferenceService.getInstallationVariableReference(each));
            }
        }

        if (((SetNode)node).getVariable() != null) {
            variableSelectionModel.selectVariable(((SetNode)node).getVariable());
        }

        incrementVariableSelection.setModel(variableSelectionModel);


        // The payload field shows the node's value through Units.convert_from_kg. The field and
        // the COG checkbox are editable only when the node sets a payload.
        setPayloadCheckBox.setSelected(((SetNode) node).isSetPayloadValue());
        payloadTextField.setEnabled(((SetNode) node).isSetPayloadValue());
        payloadTextField.setText(Units.convert_from_kg(((SetNode) node).getPayloadValue()));

        useActiveTCPasCOGCheckBox.setEnabled(((SetNode) node).isSetPayloadValue());
        useActiveTCPasCOGCheckBox.setSelected(((SetNode)node).isUseTCPasCOG());

        // Hands the node's TCP reference to the manager, which drives setTcpCheckBox. That
        // checkbox is read just below, so this call must come before the test button check.
        tcpManager.setTcpReference(((SetNode) node).getTcpReference());

        // The test button is enabled when the node is defined and has something to send: an output
        // action, a payload or a TCP. For example, NO_ACTION with the payload box ticked enables
        // it, while INCREMENT_VARIABLE with both boxes clear does not.
        boolean hasAction = EqualsUtil.equalsOneOf(((SetNode) node).getType(), SetNode.Type.DIGITAL_OUTPUT_ACTION, SetNode.Type.ANALOG_OUTPUT_ACTION, SetNode.Type.EXPRESSION_OUTPUT_ACTION);
        boolean hasPayloadEnabled = setPayloadCheckBox.isSelected();
        boolean hasSetTcpEnabled = setTcpCheckBox.isSelected();
        performActionNowButton.setEnabled(!((SetNode) node).isUndefined() && (hasAction || hasPayloadEnabled || hasSetTcpEnabled));

        // From here on, listener events are treated as user edits again.
        updated = true;
    }

    /**
     * Picks the unit label from the node's analog output. No output, or an analog pin with domain
     * 0, shows milliamps; any other analog pin shows volts; an output that is not an AnalogIOPin
     * gets an empty label.
     */
    private void updateAnalogUnitLabel() {
        if (((SetNode) node).getAnalogOutput() == null) {
            analogOutputDomainLabel.setText(Units.getText().unitMa());
        } else if (((SetNode) node).getAnalogOutput() instanceof AnalogIOPin) {
            if (((AnalogIOPin) ((SetNode) node).getAnalogOutput()).getAnalogOutputDomain() == 0) {
                analogOutputDomainLabel.setText(Units.getText().unitMa());
            } else {
                analogOutputDomainLabel.setText(Units.getText().unitVolts());
            }
        } else {
            analogOutputDomainLabel.setText("");
        }
    }

    /**
     * Commits the analog text to the node. A register target accepts any number; otherwise domain
     * 0 accepts 4 to 20 inclusive and other domains accept 0 to 10 inclusive, matching the mA and
     * volts labels. Rejected input reverts the field to the node's stored value and shows an error
     * dialog, and nothing is written.
     */
    private void parseAnalogValue() {
        try {
            double analogVal = PrimitiveUtils.parseDouble(analogValue.getText());

            // The selector's current item, not the node, decides whether range limits apply.
            if(analogOutputSelection.getSelectedItem() instanceof Register) {
				((SetNode) node).setAnalogValueAndType(analogVal);
			} else if (((SetNode) node).getAnalogOutputDomain() == 0) {
				// Example: 25 in domain 0 fails this check, so the field reverts to the stored
				// value and the amps range error is shown; 12 passes and is stored.
				if (analogVal < 4 || analogVal > 20) {
					analogValue.setText("" + ((SetNode) node).getAnalogValue());
					URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages()
													.validationError(LanguagePack.getTextResource()
																	 .errorAnalogOutputRangeAmps()));
                } else {
					((SetNode) node).setAnalogValueAndType(analogVal);
				}
            } else {
				// Example: 10 is accepted because the bound is inclusive, while -0.5 or 10.5
				// reverts the field and shows the volts range error.
				if (analogVal < 0 || analogVal > 10) {
					analogValue.setText("" + ((SetNode) node).getAnalogValue());
					URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages()
													.validationError(LanguagePack.getTextResource()
																	 .errorAnalogOutputRangeVolts()));
                } else {
					((SetNode) node).setAnalogValueAndType(analogVal);
				}
            }
        } catch (Exception ex) {
            // Any exception inside the try, including unparsable text, reverts the field and
            // reports an illegal value rather than a range error.
            analogValue.setText("" + ((SetNode) node).getAnalogValue());
            URDialogCreator.showErrorDialog(LanguagePack.getErrorMessages().validationError(LanguagePack.getTextResource().illegalValue()));
        }
    }

    /**
     * Stores the payload only when the text passes the validator bound to the field; otherwise the
     * field is rewritten from the node, so it never keeps a value the node lacks. It is reached
     * from the picker's apply, from Enter and from focus loss.
     */
    private void payloadUpdate() {
        ValidationStrategy validator = setNodeValidationStrategyProvider.getPayloadValidator();
        if (validator.isValid(payloadTextField.getText())) {
            // The parsed number passes through payloadConverter before storage, and the displayed
            // text comes back from the node through Units.convert_from_kg.
            double payload = payloadConverter.convertTo(PrimitiveUtils.parseDouble(payloadTextField.getText()));
            ((SetNode) node).setPayloadValue(payload);
        } else {
            payloadTextField.setText(Units.convert_from_kg(((SetNode) node).getPayloadValue()));
        }
    }

    /**
     * Supplies the model for digitalValue, whose selected index is exchanged directly with the
     * node's digital value.
     */
    private DefaultComboBoxModel createOnOffComboBoxModel() {
        installationLookupService.getInstallation();
        return RobotInstallation.getDigitalLoHiModel();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
		// <editor-fold defaultstate="collapsed" desc="Generated Code">
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel9 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        noActionRadioButton = new URRadioButton();
        jPanel3 = new javax.swing.JPanel();
        setDigitalOutputRadioButton = new URRadioButton();
        digitalOutputSelection = new javax.swing.JComboBox<>();
        digitalValue = new javax.swing.JComboBox<>();
        jPanel4 = new javax.swing.JPanel();
        setAnalogOutputRadioButton = new URRadioButton();
        analogOutputSelection = new javax.swing.JComboBox<>();
        analogValue = new javax.swing.JFormattedTextField();
        analogOutputDomainLabel = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        setExpressionOutputRadioButton = new URRadioButton();
        expressionOutputSelection = new javax.swing.JComboBox<>();
        expressionTextField = expEdit;
        jPanel6 = new javax.swing.JPanel();
        setVariableIncrement = new URRadioButton();
        setVariableIncrement.setName("ActionCard.incrementSelectionId");
        incrementLabel2 = new javax.swing.JLabel();
        incrementVariableSelection = new javax.swing.JComboBox<>();
        payloadPanel = new javax.swing.JPanel();
        setPayloadCheckBox = new javax.swing.JCheckBox();
        payloadTextField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        useActiveTCPasCOGPanel = new javax.swing.JPanel();
        indentationFiller = new javax.swing.Box.Filler(new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 32767));
        useActiveTCPasCOGCheckBox = new javax.swing.JCheckBox();
        tcpPanel = new javax.swing.JPanel();
        setTcpCheckBox = new javax.swing.JCheckBox();
        tcpComboBox = new javax.swing.JComboBox<>();
        jPanel7 = new javax.swing.JPanel();
        performActionNowButton = new javax.swing.JButton();

        // The card uses a BorderLayout: the title and description on top, the options column in
        // the centre and the test button row at the bottom.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new java.awt.BorderLayout());

        jPanel9.setLayout(new java.awt.BorderLayout());

        // The command name is wrapped in HTML heading tags so the label renders it as a heading.
        jLabel3.setText("<html><h1>" +
        LanguagePack.getCommandName("Action")+"</h1></html>"
        );
        jPanel9.add(jLabel3, java.awt.BorderLayout.PAGE_START);

        jLabel1.setText(LanguagePack.getText("COMMAND_ACTION"));
        jPanel9.add(jLabel1, java.awt.BorderLayout.CENTER);

        add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 5, 10, 5));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // jPanel5 stacks the option rows vertically in this order: no action, digital, analog,
        // expression, increment, payload, COG and TCP.
        jPanel5.setPreferredSize(new java.awt.Dimension(463, 230));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setMinimumSize(new java.awt.Dimension(120, 33));
        jPanel2.setPreferredSize(new java.awt.Dimension(120, 33));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Each action radio button joins buttonGroup1, so at most one action is selected. Each one
        // forwards its item events to a handler that acts only on SELECTED.
        buttonGroup1.add(noActionRadioButton);
        noActionRadioButton.setText(LanguagePack.getText("No_Action"));
        noActionRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                noActionRadioButtonItemStateChanged(evt);
            }
        });
        jPanel2.add(noActionRadioButton);

        jPanel5.add(jPanel2);

        jPanel3.setMinimumSize(new java.awt.Dimension(267, 36));
        jPanel3.setPreferredSize(new java.awt.Dimension(356, 36));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(setDigitalOutputRadioButton);
        setDigitalOutputRadioButton.setText(LanguagePack.getText("Set_Digital_Output"));
        setDigitalOutputRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setDigitalOutputRadioButtonItemStateChanged(evt);
            }
        });
        jPanel3.add(setDigitalOutputRadioButton);

        // With Euromap67 enabled, the selector is replaced by a SteppedComboBox before any of the
        // settings below, so the replacement receives the same sizes, model and listener.
        if (this.isEuromap67Enabled())
            digitalOutputSelection = new gui.tools.SteppedComboBox(390);
        digitalOutputSelection.setMaximumRowCount(20);
        // Placeholder model; updateCard replaces it with a PinComboBoxModel.
        digitalOutputSelection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "initializationObject" }));
        digitalOutputSelection.setMaximumSize(new java.awt.Dimension(200, 28));
        digitalOutputSelection.setMinimumSize(new java.awt.Dimension(41, 28));
        digitalOutputSelection.setPreferredSize(new java.awt.Dimension(130, 28));
        // The prototype value sizes the combo box by a fixed string instead of by its longest
        // entry.
        digitalOutputSelection.setPrototypeDisplayValue("XXXXXXXXX");
        digitalOutputSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digitalOutputSelectionActionPerformed(evt);
            }
        });
        jPanel3.add(digitalOutputSelection);

        digitalValue.setModel(createOnOffComboBoxModel()
        );
        digitalValue.setMinimumSize(new java.awt.Dimension(41, 28));
        digitalValue.setPreferredSize(new java.awt.Dimension(76, 28));
        digitalValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digitalValueActionPerformed(evt);
            }
        });
        jPanel3.add(digitalValue);

        jPanel5.add(jPanel3);

        jPanel4.setMinimumSize(new java.awt.Dimension(463, 36));
        jPanel4.setPreferredSize(new java.awt.Dimension(463, 36));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(setAnalogOutputRadioButton);
        setAnalogOutputRadioButton.setText(LanguagePack.getText("Set_Analog_Output"));
        setAnalogOutputRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setAnalogOutputRadioButtonItemStateChanged(evt);
            }
        });
        jPanel4.add(setAnalogOutputRadioButton);

        analogOutputSelection.setModel(new javax.swing.DefaultComboBoxModel<>(
        new String[] { "initialization...", " " }
        ));
        analogOutputSelection.setMinimumSize(new java.awt.Dimension(140, 28));
        analogOutputSelection.setPreferredSize(new java.awt.Dimension(140, 28));
        analogOutputSelection.setPrototypeDisplayValue("XXXXXXXXX");
        // After the handler updates the node's analog output, the number picker and validator are
        // rebound, since both depend on the new output's kind and domain. This second call runs on
        // every action event, even while updated is false.
        analogOutputSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analogOutputSelectionActionPerformed(evt);
                setNumberPickerModeAndValidator();
            }
        });
        jPanel4.add(analogOutputSelection);

        analogValue.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        analogValue.setText("0.0");
        analogValue.setFont(new java.awt.Font("Dialog", 0, 14));
        analogValue.setMinimumSize(new java.awt.Dimension(48, 28));
        analogValue.setPreferredSize(new java.awt.Dimension(48, 28));
        // Leaving the analog field commits it through parseAnalogValue, in addition to the
        // picker's apply.
        analogValue.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                analogValueFocusLost(evt);
            }
        });
        jPanel4.add(analogValue);

        analogOutputDomainLabel.setText(Units.getText("UNIT_mA"));
        analogOutputDomainLabel.setPreferredSize(new java.awt.Dimension(81, 19));
        jPanel4.add(analogOutputDomainLabel);

        jPanel5.add(jPanel4);

        jPanel10.setMinimumSize(new java.awt.Dimension(255, 38));
        jPanel10.setPreferredSize(new java.awt.Dimension(455, 38));
        // The custom layout resizes the expression field to the panel width minus 255 before
        // laying out. For example, a 580-pixel panel gives a 325-pixel field and a 455-pixel panel
        // gives a 200-pixel field; the height stays 28.
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT) {
            @Override
            public void layoutContainer(Container target) {
                int width = target.getWidth();
                Dimension size = new Dimension(325 - (580 - width), 28);
                expressionTextField.setPreferredSize(size);
                expressionTextField.setSize(size);
                super.layoutContainer(target);
            }
        });

        buttonGroup1.add(setExpressionOutputRadioButton);
        setExpressionOutputRadioButton.setText(LanguagePack.getText("Set"));
        setExpressionOutputRadioButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setExpressionOutputRadioButtonItemStateChanged(evt);
            }
        });
        jPanel10.add(setExpressionOutputRadioButton);

        if (this.isEuromap67Enabled())
            expressionOutputSelection = new gui.tools.SteppedComboBox(390);
        expressionOutputSelection.setMaximumRowCount(20);
        // This listener tells the node its text changed on every selection event, without checking
        // updated.
        expressionOutputSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ((SetNode) node).textHasChanged();
            }
        });
        expressionOutputSelection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "initializationObject" }));
        expressionOutputSelection.setMinimumSize(new java.awt.Dimension(120, 28));
        expressionOutputSelection.setPreferredSize(new java.awt.Dimension(130, 28));
        expressionOutputSelection.setPrototypeDisplayValue("XXXXXXXXX");
        expressionOutputSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expressionOutputSelectionActionPerformed(evt);
            }
        });
        jPanel10.add(expressionOutputSelection);

        // Pressing Enter in the expression field notifies the node and selects the expression
        // radio button. If that button was not already selected and updated is true, its listener
        // then switches the node to EXPRESSION_OUTPUT_ACTION.
        expressionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ((SetNode) node).textHasChanged();
                setExpressionOutputRadioButton.setSelected(true);
            }
        });
        expressionTextField.setFont(new java.awt.Font("Dialog", 0, 14));
        expressionTextField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        expressionTextField.setMinimumSize(new java.awt.Dimension(10, 28));
        expressionTextField.setPreferredSize(new java.awt.Dimension(275, 31));
        jPanel10.add(expressionTextField);

        jPanel5.add(jPanel10);

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel6.setMinimumSize(new java.awt.Dimension(255, 36));
        jPanel6.setPreferredSize(new java.awt.Dimension(455, 100));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(setVariableIncrement);
        setVariableIncrement.setText(LanguagePack.getText("Action_card_Increment_installation_variable_with_one"));
        setVariableIncrement.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setVariableIncrementItemStateChanged(evt);
            }
        });
        jPanel6.add(setVariableIncrement);

        incrementLabel2.setText(" ");
        jPanel6.add(incrementLabel2);

        incrementVariableSelection.setMinimumSize(new java.awt.Dimension(78, 28));
        incrementVariableSelection.setPreferredSize(new java.awt.Dimension(140, 28));
        incrementVariableSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                incrementVariableSelectionActionPerformed(evt);
            }
        });
        jPanel6.add(incrementVariableSelection);

        jPanel5.add(jPanel6);

        payloadPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        setPayloadCheckBox.setText(LanguagePack.getText("Set_total_payload_to"));
        setPayloadCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setPayloadCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setPayloadCheckBoxItemStateChanged(evt);
            }
        });
        payloadPanel.add(setPayloadCheckBox);

        payloadTextField.setFont(new java.awt.Font("Dialog", 0, 14));
        payloadTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        payloadTextField.setText("0.000");
        payloadTextField.setEnabled(false);
        payloadTextField.setMinimumSize(new java.awt.Dimension(60, 28));
        payloadTextField.setPreferredSize(new java.awt.Dimension(60, 28));
        // Both Enter and focus loss commit the payload, so an edit is stored even when the user
        // moves away without pressing Enter.
        payloadTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payloadTextFieldActionPerformed(evt);
            }
        });
        payloadTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                payloadTextFieldFocusLost(evt);
            }
        });
        payloadPanel.add(payloadTextField);

        jLabel5.setText(Units.getText("UNIT_kg"));
        payloadPanel.add(jLabel5);

        jPanel5.add(payloadPanel);

        // The filler indents the COG checkbox by 20 pixels under the payload checkbox.
        useActiveTCPasCOGPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));
        useActiveTCPasCOGPanel.add(indentationFiller);

        useActiveTCPasCOGCheckBox.setText("<Use_active_tcp_as_COG>");
        useActiveTCPasCOGCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useActiveTCPasCOGCheckBoxItemStateChanged(evt);
            }
        });
        useActiveTCPasCOGPanel.add(useActiveTCPasCOGCheckBox);
        useActiveTCPasCOGCheckBox.setText(LanguagePack.getTextResource().useActiveTcpAsCog());

        jPanel5.add(useActiveTCPasCOGPanel);

        tcpPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // The TCP checkbox and combo box get no listeners here; both are handed to tcpManager in
        // bindComponents.
        setTcpCheckBox.setText(LanguagePack.getTextResource().SetTCP());
        setTcpCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        tcpPanel.add(setTcpCheckBox);

        tcpComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(
           new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }
           ));
        tcpComboBox.setPreferredSize(new java.awt.Dimension(120, 24));
        tcpPanel.add(tcpComboBox);

        jPanel5.add(tcpPanel);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The test button's label comes from the view context's text resource, and its click goes
        // to performActionNowButtonClicked.
        performActionNowButton.setText(context.getTextResource(TextResource.class).testNode());
        performActionNowButton.setName("ActionCard.testNode"); // NOI18N
        performActionNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                performActionNowButtonClicked(evt);
            }
        });
        jPanel7.add(performActionNowButton);

        jPanel1.add(jPanel7, java.awt.BorderLayout.PAGE_END);

        add(jPanel1, java.awt.BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Rebinds analogValue's number picker and error validator to suit the selected analog target.
     * A register accepts any number in Standard mode; a pin uses the current validator for domain
     * 0 and the potential validator otherwise, in PositiveNumbers mode. Both old registrations are
     * removed first, so the field never carries two pickers or two validators.
     */
    private void setNumberPickerModeAndValidator() {
        analogValueRegistration.removeRegistration();
        ValidationStrategy analogValueValidationStrategy;
        Mode mode;

        if(analogOutputSelection.getSelectedItem() instanceof Register) {
            analogValueValidationStrategy = ValidationFactory.getNumberValidator();
            mode = Mode.Standard;
        } else {
			/* Depends on the analog output domain, which is set before this is called */

			if(((SetNode)this.getNode()).getAnalogOutputDomain() == 0) {
                analogValueValidationStrategy = setNodeValidationStrategyProvider.getElectricalCurrentValidator();
            } else {
                analogValueValidationStrategy = setNodeValidationStrategyProvider.getElectricalPotentialValidator();
            }
            mode = Mode.PositiveNumbers;
        }
        if (bindingRegistration!=null) bindingRegistration.removeRegistration();
        // Apply commits through parseAnalogValue, the same path as focus loss, and cancel does
        // nothing.
        bindingRegistration = NumberFieldUtils.bindNumberPicker(analogValue, new CompletedListener() {
            @Override public void requestApply() {
                parseAnalogValue();
            }
            @Override public void requestCancel() { }
        }, mode);
        analogValueRegistration = NumberFieldUtils.bindErrorValidator(analogValue, analogValueValidationStrategy);

    }

    /**
     * Writes the COG flag only outside updateCard and only when it differs from the node, so
     * reflecting the node's own value causes no write.
     */
    private void useActiveTCPasCOGCheckBoxItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_useActiveTCPasCOGCheckBoxItemStateChanged

        if (updated) {
            boolean selected = useActiveTCPasCOGCheckBox.isSelected();
            if (selected != ((SetNode)this.node).isUseTCPasCOG()) {
                ((SetNode)this.node).setUseTCPasCOG(selected);
            }
        }
    }//GEN-LAST:event_useActiveTCPasCOGCheckBoxItemStateChanged

    /**
     * True only when the installation has a Euromap67 component and that component is enabled; the
     * result picks the selector class in initComponents.
     */
    private boolean isEuromap67Enabled() {
        if(this.installationLookupService.getComponent(Euromap67.class)!= null &&
                       this.installationLookupService.getComponent(Euromap67.class).isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Sends the node's action only when its type is defined, repeating the condition that keeps
     * the button disabled in updateCard.
     */
    private void performActionNowButtonClicked(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_performActionNowButtonClicked
        if (!((SetNode) this.node).isUndefined()) {
            ((SetNode) this.node).sendActionCommand();
        }
    }//GEN-LAST:event_performActionNowButtonClicked

    /**
     * Deselecting the previous button also fires an item event, so only SELECTED is handled. The
     * node's type is switched through setTypeAndResetOthers, and updateCard then rebuilds the card
     * from the node.
     */
    private void setAnalogOutputRadioButtonItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_setAnalogOutputRadioButtonItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED && updated) {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.ANALOG_OUTPUT_ACTION);
            updateCard();
        }
    }//GEN-LAST:event_setAnalogOutputRadioButtonItemStateChanged

    /**
     * Same pattern for the digital output action; the pin itself is chosen separately through
     * digitalOutputSelection.
     */
    private void setDigitalOutputRadioButtonItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_setDigitalOutputRadioButtonItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED && updated) {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.DIGITAL_OUTPUT_ACTION);
            updateCard();
        }
    }//GEN-LAST:event_setDigitalOutputRadioButtonItemStateChanged

    /**
     * Same pattern for NO_ACTION.
     */
    private void noActionRadioButtonItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_noActionRadioButtonItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED && updated) {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.NO_ACTION);
            updateCard();
        }
    }//GEN-LAST:event_noActionRadioButtonItemStateChanged

    /**
     * Passes the new payload state to setSetPayloadAndUseTCPasCog and mirrors it in the widgets.
     * Ticking payload also ticks and enables the COG checkbox and enables the payload field. The
     * COG checkbox's own listener then writes only if the node's flag still differs.
     */
    private void setPayloadCheckBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_setPayloadCheckBoxItemStateChanged
        if (updated) {
            boolean selected = setPayloadCheckBox.isSelected();
            if (selected != ((SetNode) this.node).isSetPayloadValue()) {
                ((SetNode) this.node).setSetPayloadAndUseTCPasCog(selected);
                useActiveTCPasCOGCheckBox.setEnabled(selected);
                useActiveTCPasCOGCheckBox.setSelected(selected);
                payloadTextField.setEnabled(selected);
            }
        }

    }//GEN-LAST:event_setPayloadCheckBoxItemStateChanged

    private void payloadTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_payloadTextFieldFocusLost
        payloadUpdate();
    }//GEN-LAST:event_payloadTextFieldFocusLost

    private void payloadTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payloadTextFieldActionPerformed

        payloadUpdate();
    }//GEN-LAST:event_payloadTextFieldActionPerformed

    private void analogValueFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_analogValueFocusLost
        parseAnalogValue();
    }//GEN-LAST:event_analogValueFocusLost

    /**
     * Acts only on user changes. A Pin becomes the node's analog output and type and enables the
     * value field, while the placeholder or any other non-Pin sets NO_ACTION and disables it.
     * updateCard then recomputes the field's enabled state from the node.
     */
    private void analogOutputSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_analogOutputSelectionActionPerformed
        if (updated) {
            if (analogOutputSelection.getSelectedItem() instanceof Pin) {
                ((SetNode) this.node).setAnalogOutputAndType((Pin) analogOutputSelection.getSelectedItem());
                analogValue.setEnabled(true);
            } else {
                ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.NO_ACTION);
                analogValue.setEnabled(false);
            }
            updateCard();
        }
    }//GEN-LAST:event_analogOutputSelectionActionPerformed

    /**
     * Writes only when the index differs from the node's digital value, so reselecting the same
     * entry causes no node change.
     */
    private void digitalValueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_digitalValueActionPerformed
        if (updated && ((SetNode) this.node).getDigitalValue() != digitalValue.getSelectedIndex()) {
            ((SetNode) this.node).setDigitalValueAndType(digitalValue.getSelectedIndex());
        }
    }//GEN-LAST:event_digitalValueActionPerformed

    private void digitalOutputSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_digitalOutputSelectionActionPerformed
        selectSignal(digitalOutputSelection.getSelectedItem(), SetNode.Type.DIGITAL_OUTPUT_ACTION);
    }//GEN-LAST:event_digitalOutputSelectionActionPerformed

    private void setExpressionOutputRadioButtonItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_setExpressionOutputRadioButtonItemStateChanged
        if (updated && evt.getStateChange() == ItemEvent.SELECTED) {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.EXPRESSION_OUTPUT_ACTION);
            updateCard();
        }
    }//GEN-LAST:event_setExpressionOutputRadioButtonItemStateChanged

    private void expressionOutputSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expressionOutputSelectionActionPerformed
        selectSignal(expressionOutputSelection.getSelectedItem(), SetNode.Type.EXPRESSION_OUTPUT_ACTION);
    }//GEN-LAST:event_expressionOutputSelectionActionPerformed

    /**
     * Shared by the digital and expression selectors. A Pin becomes the node's output for the
     * given type through setDigitalOutputAndType, while the placeholder sets NO_ACTION. For
     * example, choosing the placeholder in the expression selector leaves the node with no action,
     * and updateCard then ticks the No action radio button.
     */
    private void selectSignal(Object signal, SetNode.Type type) {
        if (updated) {
            if (signal instanceof Pin) {
                ((SetNode) this.node).setDigitalOutputAndType((Pin) signal, type);
            } else {
                ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.NO_ACTION);
            }
            updateCard();
        }
    }

    private void setVariableIncrementItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_setVariableIncrementItemStateChanged
        if (updated && evt.getStateChange() == ItemEvent.SELECTED) {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.INCREMENT_VARIABLE);
            updateCard();
        }
    }//GEN-LAST:event_setVariableIncrementItemStateChanged

    /**
     * Stores the chosen variable, then refreshes the card, which rebuilds the variable model and
     * reselects the node's variable.
     */
    private void incrementVariableSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_incrementVariableSelectionActionPerformed
        if (updated) {
            updateSelectedVariable();
            updateCard();
        }
    }//GEN-LAST:event_incrementVariableSelectionActionPerformed

    /**
     * A variable reference sets the node's variable and type, notifies the node of a text change
     * and ticks the increment radio button; because updated is still true here, that tick can fire
     * the button's listener. The placeholder sets NO_ACTION and unticks the button.
     */
    private void updateSelectedVariable() {
        final Object item = this.incrementVariableSelection.getSelectedItem();
        if (item instanceof InstallationVariableReference) {
            ((SetNode) this.node).setVariableAndType((InstallationVariableReference)item);
            ((SetNode) this.node).textHasChanged();
            setVariableIncrement.setSelected(true);
        } else {
            ((SetNode) this.node).setTypeAndResetOthers(SetNode.Type.NO_ACTION);
            setVariableIncrement.setSelected(false);
        }
    }

}
