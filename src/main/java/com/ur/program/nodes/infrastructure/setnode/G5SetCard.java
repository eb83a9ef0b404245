/*
 * Builds the Action card editor for a Set program node: a stack of per-type view parts sharing one
 * radio group, payload and centre-of-gravity controls, a TCP selector, and a button that sends the
 * node's action. The constructor lays out the widgets first, then binds the TCP manager and
 * payload field, so bindComponents depends on those widgets existing. enter hands the node to
 * every view part before checking the radio for its type. updateCard copies node state into the
 * widgets while the updated flag is false, and every listener checks that flag so these
 * programmatic changes are not written back to the node.
 */
package com.ur.program.nodes.infrastructure.setnode;

import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.program.internal.TextResource;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.FormBuilder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.units.UnitsValueConverterFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.SetCard;
import gui.commandpanels.TCPSettingManager;
import gui.installation.RobotInstallationLookupService;
import gui.program.SetNode;
import gui.program.services.ProgramReferenceService;
import gui.program.services.TCPReference;
import gui.program.validation.SetNodeValidationStrategyProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class G5SetCard extends SetCard {

    private final ViewContext viewContext;
    /**
     * One view part per action type; a type absent from this map gets no radio and shows as
     * nothing selected.
     */
    private final Map<SetNode.Type, SetNodeViewPart> viewParts;
    private final RobotInstallationLookupService installationLookupService;
    private final ProgramReferenceService programReferenceService;
    /**
     * Turns the payload typed in display units into the kilogram value the node stores.
     */
    private final UnitsConverter payloadConverter = Units.getKgConverter();
    private final SetNodeValidationStrategyProvider setNodeValidationStrategyProvider;
    private TCPSettingManager tcpManager;
    /**
     * False only while updateCard fills the widgets; every listener returns without touching the
     * node while it is false.
     */
    private boolean updated = true;

    @Inject
    public G5SetCard(ViewContext viewContext, Map<SetNode.Type, SetNodeViewPart> viewParts, RobotInstallationLookupService installationLookupService, ProgramReferenceService programReferenceService, SetNodeValidationStrategyProvider setNodeValidationStrategyProvider) {
        this.viewContext = viewContext;
        this.viewParts = viewParts;
        this.installationLookupService = installationLookupService;
        this.programReferenceService = programReferenceService;
        this.setNodeValidationStrategyProvider = setNodeValidationStrategyProvider;
        // initComponents must run first, because bindComponents names and wires the checkboxes,
        // combo box and payload field that it creates.
        initComponents();
        bindComponents();
        assignHelpIds();
    }

    private void bindComponents() {
        setPayloadCheckBox.setName("ActionCard.setPayloadCheckboxId");
        useActiveTCPasCOGCheckBox.setName("ActionCard.useTcpAsCogCheckboxId");
        // The manager drives the TCP checkbox and combo box; its one override writes the chosen
        // reference onto the node read through the outer card at call time, so it follows whatever
        // node is currently entered.
        tcpManager = new TCPSettingManager(installationLookupService, programReferenceService, setTcpCheckBox, tcpComboBox) {
            @Override
            protected void setTcpReferenceOnProgramNode(TCPReference reference) {
                ((SetNode)G5SetCard.this.node).setTcpReference(reference);
            }
        };
        // Pressing Enter in the payload field commits it here as well as through the listener
        // added in initComponents; payloadUpdate validates before any write.
        payloadTextField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                payloadUpdate();
            }
        });
        payloadTextField.setMode(Mode.PositiveNumbers);
        // The same validator that payloadUpdate checks, so the field's error display and the
        // write-back agree on which text is acceptable.
        payloadTextField.setErrorValidationStrategy(setNodeValidationStrategyProvider.getPayloadValidator());
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_action");
    }

    @Override
    public void enter(Object o) {
        super.enter(o);
        // Parts receive the node before the radio below is checked, because their radio and combo
        // listeners act on the node they hold.
        for (SetNodeViewPart each : viewParts.values()) {
            each.enter((SetNode)getNode());
        }

        // An UNDEFINED type, or one without a view part, selects the invisible radio button, so no
        // visible choice appears checked.
        buttonGroup.select(viewParts.containsKey(((SetNode)getNode()).getType()) ? ((SetNode)getNode()).getType() : SetNode.Type.UNDEFINED);
    }

    @Override
    public Object exit() {
        // Parts are left before the superclass exit runs, and its result is returned unchanged.
        for (SetNodeViewPart each : viewParts.values()) {
            each.exit();
        }

        return super.exit();
    }

    public void updateCard() {
        // Cleared so the item and action listeners fired by the setters below do not write the
        // same values back to the node.
        updated = false;

        payloadTextField.setText(((SetNode)node).getPayloadValue() + "");

        setPayloadCheckBox.setSelected(((SetNode)node).isSetPayloadValue());
        payloadTextField.setEnabled(((SetNode)node).isSetPayloadValue());
        // Overwrites the raw text set above with the stored kilogram value shown in display units.
        payloadTextField.setText(Units.convert_from_kg(((SetNode) node).getPayloadValue()));
        // The centre-of-gravity box and the payload field are usable only while a payload is being
        // set.
        useActiveTCPasCOGCheckBox.setEnabled(((SetNode)node).isSetPayloadValue());
        useActiveTCPasCOGCheckBox.setSelected(((SetNode)node).isUseTCPasCOG());

        tcpManager.setTcpReference(((SetNode)node).getTcpReference());

        boolean hasAction = EqualsUtil.equalsOneOf(((SetNode)node).getType(), SetNode.Type.DIGITAL_OUTPUT_ACTION, SetNode.Type.ANALOG_OUTPUT_ACTION, SetNode.Type.EXPRESSION_OUTPUT_ACTION);
        boolean hasPayloadEnabled = setPayloadCheckBox.isSelected();
        boolean hasSetTcpEnabled = setTcpCheckBox.isSelected();

        // The test button is enabled only for a defined node with something to send: an output
        // action type, a payload or a TCP. For example INCREMENT_VARIABLE with both checkboxes
        // cleared leaves it disabled, while the same type with Set TCP checked enables it.
        performActionButton.setEnabled(!((SetNode)node).isUndefined() && (hasAction || hasPayloadEnabled || hasSetTcpEnabled));

        // Restored last so user edits made from now on reach the node again.
        updated = true;
    }

    private void payloadUpdate() {
        if (updated) {
            ValidationStrategy validator = setNodeValidationStrategyProvider.getPayloadValidator();
            // Valid text is parsed, converted to kilograms and stored; anything else is discarded
            // and the field is reset to the node's current payload in display units, so the field
            // does not keep a value the node lacks.
            if (validator.isValid(payloadTextField.getText())) {
                double payload = payloadConverter.convertTo(PrimitiveUtils.parseDouble(payloadTextField.getText()));
                ((SetNode) node).setPayloadValue(payload);
            } else {
                payloadTextField.setText(Units.convert_from_kg(((SetNode) node).getPayloadValue()));
            }
        }
    }

    private EnumButtonGroup buttonGroup;
    private JRadioButton invisibleRadioButton;
    private NumberField payloadTextField;
    private JCheckBox setPayloadCheckBox;
    private JCheckBox setTcpCheckBox;
    private JComboBox tcpComboBox;
    private JCheckBox useActiveTCPasCOGCheckBox;
    private JButton performActionButton;

    private void initComponents()
    {

        // UNDEFINED maps to a radio that is never added to any panel, so selecting it clears every
        // visible choice.
        buttonGroup = new EnumButtonGroup(SetNode.Type.class);
        invisibleRadioButton = new JRadioButton();
        buttonGroup.add(SetNode.Type.UNDEFINED, invisibleRadioButton);

        JPanel setViewParts = viewContext.createWidgetFactory().verticalPanel(5);
        // Parts are stacked in the enum's declaration order rather than the map's, and each
        // registers its radio with the shared group.
        for (SetNode.Type each : SetNode.Type.values()) {
            if (viewParts.containsKey(each)) {
                SetNodeViewPart viewPart = viewParts.get(each);
                viewPart.setButtonGroup(buttonGroup);
                setViewParts.add(viewPart.getPanel());
            }
        }

        setPayloadCheckBox = new JCheckBox();
        // Starts disabled below; updateCard and the payload checkbox enable it.
        payloadTextField = new NumberField(UnitsValueConverterFactory.getWeightConverter());
        useActiveTCPasCOGCheckBox = new JCheckBox();
        setTcpCheckBox = new JCheckBox();
        tcpComboBox = new JComboBox();

        JPanel payloadPanel = new JPanel();
        payloadPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        setPayloadCheckBox.setText(viewContext.getTextResource().setTotalPayloadTo());
        setPayloadCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setPayloadCheckBoxItemStateChanged();
            }
        });
        payloadPanel.add(setPayloadCheckBox);

        payloadTextField.setHorizontalAlignment(JTextField.RIGHT);
        payloadTextField.setEnabled(false);
        payloadTextField.setPreferredSize(new Dimension(120, 28));
        payloadTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                payloadTextFieldActionPerformed();
            }
        });
        payloadTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                payloadTextFieldFocusLost();
            }
        });
        payloadPanel.add(payloadTextField);

        JPanel useActiveTCPasCOGPanel = new JPanel();
        useActiveTCPasCOGPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // This placeholder label is replaced with the localised text once the box is in its panel.
        useActiveTCPasCOGCheckBox.setText("<Use_active_tcp_as_COG>");
        useActiveTCPasCOGCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                useActiveTCPasCOGCheckBoxItemStateChanged();
            }
        });
        useActiveTCPasCOGPanel.add(useActiveTCPasCOGCheckBox);
        useActiveTCPasCOGCheckBox.setText(viewContext.getTextResource().useActiveTcpAsCog());

        JPanel tcpPanel = new JPanel();
        tcpPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        setTcpCheckBox.setText(viewContext.getTextResource().SetTCP());
        tcpPanel.add(setTcpCheckBox);

        tcpComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        tcpComboBox.setPreferredSize(new Dimension(120, 24));
        tcpPanel.add(tcpComboBox);

        performActionButton = new JButton(viewContext.getTextResource(TextResource.class).testNode());
        performActionButton.setName("ActionCard.testNode");
        performActionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The button's enabled state is set only in updateCard, so this undefined check
                // still guards the send.
                if (!((SetNode)node).isUndefined()) {
                    ((SetNode)node).sendActionCommand();
                }
            }
        });

        JPanel actionCardPanel = viewContext.createFormBuilder()
                .headerLabel(viewContext.getCommandNamesResource().Action(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .description(viewContext.getTextResource().commandAction(), FormBuilder.PanelConstraints.SPAN_2_ROWS, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(2)
                .component(setViewParts, FormBuilder.PanelConstraints.SPAN_10_ROWS, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(11)
                .getPanel();

        // Payload row, indented centre-of-gravity option and TCP row form the middle section under
        // the header, description and view-part stack.
        JPanel tcpCardPanel = viewContext.createFormBuilder()
                .component(payloadPanel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(useActiveTCPasCOGPanel, FormBuilder.PanelConstraints.INDENT, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(tcpPanel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(3)
                .getPanel();

        // The test button sits to the right of a fixed 400 by 50 empty label, with glue on both
        // sides.
        JPanel bottomPanel = new JPanel();
        JLabel testButtonLabel = new JLabel();
        testButtonLabel.setPreferredSize(new Dimension(400, 50));
        bottomPanel.add(Box.createHorizontalStrut(20));
        bottomPanel.add(testButtonLabel);
        bottomPanel.add(Box.createHorizontalGlue());
        JPanel testButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));
        testButtonPanel.setBorder(new EmptyBorder(10, 0, 10, 20));
        performActionButton.setPreferredSize(new Dimension(200, 50));
        testButtonPanel.add(performActionButton);
        bottomPanel.add(testButtonPanel);
        bottomPanel.add(Box.createHorizontalGlue());

        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        setLayout(new BorderLayout(0, 5));
        add(actionCardPanel, BorderLayout.NORTH);
        add(tcpCardPanel, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);
    }

    private void useActiveTCPasCOGCheckBoxItemStateChanged() {
        if (updated) {
            boolean selected = useActiveTCPasCOGCheckBox.isSelected();
            // Writes only when the box disagrees with the node.
            if (selected !=  ((SetNode)node).isUseTCPasCOG()) {
                ((SetNode)node).setUseTCPasCOG(selected);
            }
        }
    }

    private void setPayloadCheckBoxItemStateChanged() {
        if (updated) {
            boolean selected = setPayloadCheckBox.isSelected();
            if (selected != ((SetNode)node).isSetPayloadValue()) {
                ((SetNode)node).setSetPayloadAndUseTCPasCog(selected);
                useActiveTCPasCOGCheckBox.setEnabled(selected);
                useActiveTCPasCOGCheckBox.setSelected(selected);
                payloadTextField.setEnabled(selected);
            }
        }
    }

    private void payloadTextFieldFocusLost() {
        // Leaving the field commits the typed payload the same way Enter does.
        if (updated) {
            payloadUpdate();
        }
    }

    private void payloadTextFieldActionPerformed() {
        if (updated) {
            payloadUpdate();
        }
    }
}
