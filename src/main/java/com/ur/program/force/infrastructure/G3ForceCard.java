/*
 * Edits a force program node through a Swing card with a feature selector, a force-type selector,
 * a force value field and two flippable sub-panels. The first sub-panel shows an illustration for
 * the node's force type, and the second shows either a simple description or the advanced
 * settings. Each user edit is written into the ForceNode, and then the controls are refreshed from
 * the node by updateCard and its helpers. The updating flag stops the type combo's listener from
 * acting on those programmatic changes. Between enter and exit the card listens for robot state,
 * and while the test toggle is selected, a held teach or freedrive button runs the node's test
 * script on the controller. exit stops that script if it is running and re-enables the physical
 * teach button.
 */
package com.ur.program.force.infrastructure;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.controllerinterface.ControllerTeachButton;
import com.ur.polyscope.viewfacade.program.ForceType;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CardPanel;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.CompletedListener;
import com.ur.swing.EnumComboBoxModel;
import com.ur.swing.GuiUtilities;
import com.ur.swing.URFontFactory;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ForceCard;
import gui.installation.RobotInstallationLookupService;
import gui.program.ForceNode;
import gui.program.services.GeomFeatureReference;
import gui.program.services.ProgramReferenceService;
import gui.program.validation.ForceNodeValidationStrategyProvider;
import gui.swing.renderers.FeatureComboBoxModel;
import gui.swing.renderers.FeatureRenderingStrategy;
import gui.tools.ConfirmationMessage;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class G3ForceCard extends ForceCard {
    private final URFontFactory fontFactory;
    private final RobotInstallationLookupService installationLookup;
    private final ProgramReferenceService programReferenceService;
    private final ForceNodeValidationStrategyProvider validationStrategyProvider;
    /**
     * Set only by the number picker's apply callback, and read and then cleared by updateCard.
     * Non-null means the next refresh must first write that field's text into the node.
     */
    private JTextField editingTextField;

    /**
     * True only while updateCard runs, so that the forceTypeComboBox listener ignores the action
     * events fired by setSelectedItem during a refresh.
     */
    private boolean updating = false;
    /**
     * Becomes true once this card has started the test script and false once it sends stop. It
     * keeps updateRobotState from starting the script again on every state update.
     */
    private boolean isExecutingForceTestProgram = false;
    /**
     * Handle for the validator bound to the simple force field, kept so that a later enter can
     * remove it before binding a new one.
     */
    private BindingRegistration simpleForceValidator;

    @Inject
    public G3ForceCard(URFontFactory fontFactory,
                       RobotInstallationLookupService installationLookup,
                       ProgramReferenceService programReferenceService,
                       ForceNodeValidationStrategyProvider validationStrategyProvider) {
        this.fontFactory = fontFactory;
        this.installationLookup = installationLookup;
        this.programReferenceService = programReferenceService;
        this.validationStrategyProvider = validationStrategyProvider;

        // The Swing fields are created here, so this call must come before the renderer, help ids,
        // card panels and bindings below, which all use those fields.
        initComponents();
        forceTypeComboBox.setRenderer(new DefaultComboBoxRenderer() {
          @Override
          public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            ForceType type = (ForceType) value;
            switch (type) {
              case SIMPLE:
                setText(LanguagePack.getTextResource().Simple());
                break;
              case FRAME:
                setText(LanguagePack.getTextResource().Frame());
                break;
              case POINT:
                setText(LanguagePack.getCommandNamesResource().geomPoint());
                break;
              case MOTION:
                setText(LanguagePack.getTextResource().Motion());
                break;
              default:
                throw new RuntimeException("Unknown type: " + type);
            }
            return this;
          }
        });
        assignHelpIds();
        initCardPanels();

        ComboBoxRenderer.bindRenderer(featureSelectionComboBox, new FeatureRenderingStrategy());

        // Pressing apply in the number picker marks the field and runs a full refresh, which
        // writes the typed force into the node. Cancel does nothing, so the node keeps its old
        // value.
        NumberFieldUtils.bindNumberPicker(simpleForceValueTextField, new CompletedListener() {

            @Override
            public void requestApply() {
                editingTextField = simpleForceValueTextField;
                updateCard();
            }

            @Override
            public void requestCancel() {
            }
        }, Mode.Standard);

    }

    /**
     * Registers the cards that switchTo later picks by class. The type panel holds the three
     * illustrations, and the second panel holds the advanced and simple variants.
     */
    private void initCardPanels() {
        forceTypePanel.addCardPanel(new G3PointForceCard());
        forceTypePanel.addCardPanel(new G3FrameForceCard());
        forceTypePanel.addCardPanel(new G3MotionForceCard());
        forceTypePanel.setCardParent(this);

        simpleAdvancedPanel.addCardPanel(new G3AdvancedForceCard(validationStrategyProvider));
        simpleAdvancedPanel.addCardPanel(new G3SimpleForceCard());
        simpleAdvancedPanel.setCardParent(this);
    }


    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:force_mode_overall");
        HelpLoader.assignHelpId(featureSelectionComboBox, "gui:force_mode_feature");
        HelpLoader.assignHelpId(forceTypeComboBox, "gui:force_mode_type");
        HelpLoader.assignHelpId(testForceByTeachButton, "gui:test_force_mode_by_freedrive_button");
    }

    @Override
    public void enter(Object data) {
        super.enter(data);
        setValidationSimpleForce();
        EventNotificationService.register(this, RobotStateListener.class, this);
        testForceByTeachButton.setSelected(false);
    }

    /**
     * The earlier registration is removed first, so repeated enter calls leave only one validator
     * on the field.
     */
    private void setValidationSimpleForce() {
        if (simpleForceValidator != null) {
            simpleForceValidator.removeRegistration();
        }
        simpleForceValidator = NumberFieldUtils.bindErrorValidator(simpleForceValueTextField,
                validationStrategyProvider.getForceValidator());
    }

    @Override
    public Object exit() {
        EventNotificationService.unregister(this, RobotStateListener.class);
        if (isExecutingForceTestProgram) {
            ControllerSocketSender.sendStopProgram();
            isExecutingForceTestProgram = false;
        }
        ControllerTeachButton.setPhysicalTeachButtonEnabled(true);
        return super.exit();
    }

    /**
     * Refreshes every control from the node. A pending field edit is applied first, so the value
     * shown afterwards is what the node actually stored.
     */
    protected void updateCard() {
        updating = true;
        updateFeatureSelection();

        if (editingTextField != null) {
            // The simple field edits only the wrench component at the node's default compliant
            // axis. For example, with axis 2 and text that converts to 15 N, setWrench(2, 15.0) is
            // called.
            int indexOfEditingForce = ((ForceNode)node).getDefaultCompliantAxis();
            try {
                double newVal = Units.convert_to_N(editingTextField.getText());
                ((ForceNode)node).setWrench(indexOfEditingForce, newVal);
            } catch (NumberFormatException e) {
            }
        }
        editingTextField = null;

        updateForceTypeSelection();
        updateForceTypePanel();
        updateSimpleAdvancedPanel();
        // Testing by teach button is offered for every force type except MOTION.
        testForceByTeachButton.setEnabled(((ForceNode)node).getForceType() != ForceType.MOTION);

        double wrench = ((ForceNode)node).getWrench(((ForceNode)node).getDefaultCompliantAxis());
        simpleForceValueTextField.setText(Units.convert_from_N(wrench));

        updating = false;
    }

    /**
     * A new model is built on each refresh from the installation and program references, with the
     * node's current feature preselected.
     */
    private void updateFeatureSelection() {
        featureSelectionComboBox.setModel(new FeatureComboBoxModel(installationLookup,
                programReferenceService,
                ((ForceNode)node).getFeatureReference(),
                false));
    }

    /**
     * SIMPLE and FRAME share the frame illustration card. An unknown type is only logged, and the
     * panel keeps whichever card it had.
     */
    private void updateForceTypePanel() {
        valuePanel.setVisible(true);
        switch (((ForceNode)node).getForceType()) {
            case SIMPLE:
            case FRAME:
                forceTypePanel.switchTo(G3FrameForceCard.class, node);
                break;
            case POINT:
                forceTypePanel.switchTo(G3PointForceCard.class, node);
                break;
            case MOTION:
                forceTypePanel.switchTo(G3MotionForceCard.class, node);
                break;
            default:
                Log.error("Force type returned by forceNode was not recognized: " + ((ForceNode)node).getForceType());
                break;
        }
        forceTypePanel.enterActiveChild(node);
    }

    /**
     * When the right card is already showing, it is exited and re-entered so that it reloads from
     * the node, rather than being switched to. The simple force field is disabled while the node
     * is advanced. For example, get_is_advanced true selects G3AdvancedForceCard and greys out
     * simpleForcePanel.
     */
    private void updateSimpleAdvancedPanel() {
        Class<? extends CardPanel> advancedPanelClass = ((ForceNode)node).get_is_advanced() ?
                G3AdvancedForceCard.class : G3SimpleForceCard.class;

        if(advancedPanelClass.isInstance(simpleAdvancedPanel.getCurrentCard())) {
            simpleAdvancedPanel.exitActiveChild();
            simpleAdvancedPanel.enterActiveChild(node);
        } else {
            simpleAdvancedPanel.switchTo(advancedPanelClass, node);
        }
        GuiUtilities.setContainerEnabledRecursive(simpleForcePanel, ! ((ForceNode)node).get_is_advanced());
    }

    private void updateForceTypeSelection() {
        forceTypeComboBox.setSelectedItem(((ForceNode)node).getForceType());
    }

    private ComboBoxModel generateForceTypeModel() {
        return new EnumComboBoxModel<ForceType>(ForceType.values());
    }

    /**
     * Builds the layout. The top is a three-row grid with the heading and one row holding the
     * feature selector on the left and the type selector on the right. The west side holds the
     * type illustration, the value field, the simple or advanced panel and the test toggle.
     */
    private void initComponents() {

        jSlider1 = new JSlider();
        topPanel = new JPanel();
        forceHeadingLabel = new JLabel();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        featureSelectionLabel = new JLabel();
        featureSelectionComboBox = new JComboBox<>();
        jPanel9 = new JPanel();
        forceTypeLabel = new JLabel();
        forceTypeComboBox = new JComboBox<>();
        centerPanel = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel11 = new JPanel();
        jPanel10 = new JPanel();
        forceTypePanel = new FlippablePanel();
        valuePanel = new JPanel();
        simpleForcePanel = new JPanel();
        forceValueLabel = new JLabel();
        // The value field comes from G3AdvancedForceCard's factory rather than being a plain
        // JTextField.
        simpleForceValueTextField = G3AdvancedForceCard.createValueInputField();
        forceUnitLabel = new JLabel();
        simpleAdvancedPanel = new FlippablePanel();
        jPanel3 = new JPanel();
        testForceByTeachButton = new JToggleButton();
        bottomPanel = new JPanel();

        setMinimumSize(new Dimension(0, 0));
        setName("MoveCard"); 
        setLayout(new BorderLayout());

        topPanel.setLayout(new GridLayout(3, 1));

        forceHeadingLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE));
        forceHeadingLabel.setText(LanguagePack.getCommandName("Force")); 
        topPanel.add(forceHeadingLabel);
        forceHeadingLabel.getAccessibleContext().setAccessibleName("<Force>");

        jPanel4.setLayout(new GridLayout(1, 2));

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        featureSelectionLabel.setText(LanguagePack.getText("Feature")); 
        jPanel6.add(featureSelectionLabel);

        // This model is replaced by a FeatureComboBoxModel on each updateCard.
        featureSelectionComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        featureSelectionComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                G3ForceCard.this.featureSelectionComboBoxActionPerformed(evt);
            }
        });
        jPanel6.add(featureSelectionComboBox);

        jPanel4.add(jPanel6);

        jPanel9.setLayout(new FlowLayout(FlowLayout.RIGHT));

        forceTypeLabel.setText(LanguagePack.getText("Type")); 
        jPanel9.add(forceTypeLabel);

        forceTypeComboBox.setModel(generateForceTypeModel());
        forceTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                G3ForceCard.this.forceTypeComboBoxActionPerformed(evt);
            }
        });
        jPanel9.add(forceTypeComboBox);

        jPanel4.add(jPanel9);

        topPanel.add(jPanel4);

        add(topPanel, BorderLayout.NORTH);

        centerPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                G3ForceCard.this.centerPanelMouseClicked(evt);
            }
        });
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        jPanel10.setLayout(new BoxLayout(jPanel10, BoxLayout.Y_AXIS));
        jPanel10.add(forceTypePanel);

        valuePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        simpleForcePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        forceValueLabel.setText(LanguagePack.getText("Force")); 
        simpleForcePanel.add(forceValueLabel);
        simpleForcePanel.add(simpleForceValueTextField);

        forceUnitLabel.setText(Units.getText("UNIT_N")); 
        simpleForcePanel.add(forceUnitLabel);

        valuePanel.add(simpleForcePanel);

        jPanel10.add(valuePanel);

        jPanel11.add(jPanel10);

        jPanel2.add(jPanel11);
        jPanel2.add(simpleAdvancedPanel);

        jPanel1.add(jPanel2, BorderLayout.NORTH);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 30, 5));

        testForceByTeachButton.setText(LanguagePack.getText("Teach_test")); 
        testForceByTeachButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                G3ForceCard.this.testForceByTeachButtonActionPerformed(evt);
            }
        });
        jPanel3.add(testForceByTeachButton);

        jPanel1.add(jPanel3, BorderLayout.CENTER);

        centerPanel.add(jPanel1);

        add(centerPanel, BorderLayout.WEST);

        bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Clicking empty space in the center area moves keyboard focus onto the card itself.
     */
    private void centerPanelMouseClicked(MouseEvent evt) {
        requestFocus();
    }

    /**
     * Only a GeomFeatureReference is written to the node, and any other selection is logged and
     * ignored. The card is refreshed in both cases.
     */
    private void featureSelectionComboBoxActionPerformed(ActionEvent evt) {
        if (featureSelectionComboBox.getSelectedItem() instanceof GeomFeatureReference) {
            GeomFeatureReference selectedFeature = (GeomFeatureReference) featureSelectionComboBox.getSelectedItem();
            ((ForceNode)node).setFeatureReference(selectedFeature);
        } else {
            Log.error("It was not a GeomFeature that was selected in the combobox");
        }
        updateCard();
    }

    /**
     * Changing to SIMPLE when the node has advanced settings asks for confirmation first. If the
     * user does not confirm, the node keeps its type, and updateForceTypeSelection below puts the
     * combo back to that type.
     */
    private void forceTypeComboBoxActionPerformed(ActionEvent evt) {
        if (updating) {
            return;
        }
        ForceType selection = (ForceType)forceTypeComboBox.getSelectedItem();
        switch (selection) {
            case SIMPLE:
                if (((ForceNode)node).hasAdvancedSettings()) {
                    ConfirmationMessage confirmDeleteAdvancedSettingsOnForceCard = LanguagePack.getConfirmationMessages().confirmDeleteAdvancedSettingsOnForceCard();
                    if (DialogReturnValue.OK != URDialogCreator.confirmMessageDialog(confirmDeleteAdvancedSettingsOnForceCard)) {
                        break;
                    }
                }  // don't break here
            // Reached directly for the other types, or from SIMPLE when there were no advanced
            // settings or the user confirmed.
            default:
                ((ForceNode)node).setForceTypeAndAdjustValues(selection);
                break;
        }
        updateForceTypeSelection();
        updateForceTypePanel();
        updateSimpleAdvancedPanel();
        if (((ForceNode)node).getForceType() == ForceType.MOTION) {
            testForceByTeachButton.setEnabled(false);
        } else {
            testForceByTeachButton.setEnabled(true);
        }
    }

    private void testForceByTeachButtonActionPerformed(ActionEvent evt) {
        // While the toggle is selected, the physical teach button is disabled through
        // ControllerTeachButton. Deselecting it enables the button again.
        ControllerTeachButton.setPhysicalTeachButtonEnabled(!testForceByTeachButton.isSelected());
    }

    @Override
    public void updateRobotState(RobotState robotState) {
        if (shouldStartTestForceProgram(robotState)) {
            String testProgram = ((ForceNode) node).getForceTestScriptCode();
            ControllerSocket.writeBytes(testProgram);
            ControllerSocketSender.sendRunProgram();
            isExecutingForceTestProgram = true;
        } else if (shouldStopTestProgram(robotState)) {
            ControllerSocketSender.sendStopProgram();
            isExecutingForceTestProgram = false;
        }
    }

    /**
     * All three conditions must hold: the toggle is selected, the controller reports no running
     * program and this card has not started one, and the teach or freedrive button is held. For
     * example, with the toggle on, programRunning false, the flag false and the teach button
     * pressed, the result is true.
     */
    private boolean shouldStartTestForceProgram(RobotState robotState) {
        boolean isNoProgramRunning = !robotState.programRunning && !isExecutingForceTestProgram;
        boolean isHardwareButtonPressed = isFreedriveButtonPressed(robotState);
        if (testForceByTeachButton.isSelected() && isNoProgramRunning && isHardwareButtonPressed) {
            return true;
        }
        return false;
    }

    /**
     * Stopping depends only on this card's own flag and on both buttons being released. The toggle
     * state is not checked, so a running test continues until release even if the toggle is turned
     * off.
     */
    private boolean shouldStopTestProgram(RobotState robotState) {
        if (isExecutingForceTestProgram && !isFreedriveButtonPressed(robotState)) {
            return true;
        }
        return false;
    }

    /**
     * Either the teach button or the freedrive input counts as pressed, and false is returned only
     * when both are up.
     */
    private boolean isFreedriveButtonPressed(RobotState robotState) {
        if (!robotState.isTeachButtonPressed() && !robotState.freedriveIOPressed) {
            return false;
        }
        return true;
    }

    // Variables declaration - do not modify
    private JPanel bottomPanel;
    private JPanel centerPanel;
    private JComboBox featureSelectionComboBox;
    private JLabel featureSelectionLabel;
    private JLabel forceHeadingLabel;
    private JComboBox forceTypeComboBox;
    private JLabel forceTypeLabel;
    /**
     * Holds the three illustration cards, which updateForceTypePanel chooses between by class.
     */
    private FlippablePanel forceTypePanel;
    private JLabel forceUnitLabel;
    private JLabel forceValueLabel;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JSlider jSlider1;
    /**
     * Holds the advanced and simple cards, which updateSimpleAdvancedPanel chooses between by the
     * node's advanced flag.
     */
    private FlippablePanel simpleAdvancedPanel;
    private JPanel simpleForcePanel;
    protected JTextField simpleForceValueTextField;
    private JToggleButton testForceByTeachButton;
    private JPanel topPanel;
    private JPanel valuePanel;
    // End of variables declaration

}
