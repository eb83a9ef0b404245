/*
 * Builds and drives a Swing card that edits one move node: its motion type, speed, acceleration,
 * shared blend radius, tool centre point, reference feature and whether positions are stored as
 * joint angles. The constructor creates the widgets, then binds the TCP listener and renderers,
 * then assigns help ids; that order matters because the later steps use fields created in
 * initComponents. updateCard copies the inherited node's state into the widgets while the updating
 * flag is set, and widget listeners write user edits back to the node and refresh its execution
 * flow graph. The three validation wrappers are shared by the fields and re-pointed at new limits
 * on each update.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.i18n.TextResource;
import com.ur.resources.ImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.BindingRegistration;
import com.ur.swing.ComboBox;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.action.DeleteNodeAction;
import com.ur.view.actions.AddNodeActionFactory;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;
import com.ur.view.tcp.core.TCP;

import gui.commandpanels.AccelerationFieldParser;
import gui.commandpanels.MotionTypeLabelProvider;
import gui.commandpanels.MoveCard;
import gui.commandpanels.SpeedFieldParser;
import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.polyscope.setup.safety.FeatureIconAndLabelProvider;
import gui.program.AccelerationValueNode;
import gui.program.CircleMoveNode;
import gui.program.MotionDefiningNode;
import gui.program.MoveNode;
import gui.program.ProgramNode;
import gui.program.SpeedValueNode;
import gui.program.services.GeomFeatureReferenceBase;
import gui.program.services.ProgramReferenceService;
import gui.program.services.TCPReference;
import gui.program.validation.MoveNodeValidationStrategyProvider;
import gui.swing.renderers.FeatureComboBoxModel;
import gui.swing.renderers.FeatureRenderingStrategy;
import gui.swing.renderers.TCPRenderingStrategy;
import gui.tools.ConfirmationMessage;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;
import gui.tools.dialogs.TooltipFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends MoveCard and works on the inherited node field, which every handler here casts to
 * MoveNode and, for speed and acceleration, to the value-node interfaces.
 */
@SuppressWarnings({"unused", "ImplicitCallToSuper", "OverwrittenKey", "AssignmentToCollectionOrArrayFieldFromParameter"})
public class G5MoveCard extends MoveCard {
    // Component names built as a prefix plus the simple class name, so SPEED is
    // "speed.G5MoveCard"; they are given to the widgets through setName.
    public static final String SPEED = "speed." + G5MoveCard.class.getSimpleName();
    public static final String ACCELERATION = "acceleration." + G5MoveCard.class.getSimpleName();
    public static final String MOTION_TYPE = "motionType." + G5MoveCard.class.getSimpleName();
    public static final String BLEND_RADIUS = "blendRadius." + G5MoveCard.class.getSimpleName();
    public static final String ADD_CIRCLEMOVE_WAYPOINT_BUTTON = "ADD_CIRCLEMOVE_WAYPOINT." + G5MoveCard.class.getSimpleName();
    // True only while updateCard runs; the feature and motion-type listeners return early while it
    // is set, so programmatic selections are not written back to the node as edits.
    private boolean updating = false;
    private final AddNodeActionFactory addNodeActionFactory;
    private final ProgramReferenceService programReferenceService;
    private final RobotInstallationLookupService installationLookup;
    private final DeleteNodeAction deleteNodeAction;
    private final TooltipFactory tooltipFactory;
    private final ViewContext viewContext;
    private JLabel addCircleMoveLabel;
    // Each wrapper is created once and handed to its field in initComponents;
    // updateValidationStrategies only swaps the inner strategy, so the fields never need to be
    // rebound when the node's mode changes.
    private final ValidationStrategy.ValidationWrapperStrategy speedValidationStrategy;
    private final ValidationStrategy.ValidationWrapperStrategy accelerationValidationStrategy;
    private final ValidationStrategy.ValidationWrapperStrategy blendValidationStrategy;
    private final MoveNodeValidationStrategyProvider validationStrategyProvider;
    private ComboBox tcpComboBox;
    private JLabel featureLabel;
    private ComboBox featureSelectComboBox;
    private JLabel speedLabel;
    private NumberField speedField;
    private JLabel accelerationLabel;
    private NumberField accelerationField;
    private ComboBox moveTypeComboBox;
    private JLabel processMoveBlendRadiusLabel;
    private NumberField processMoveBlendRadiusTextField;
    private JButton addCircleMove;
    private JLabel tcpLabel;
    private JCheckBox jointAngleCheckBox;
    // Starts as the null registration so the motion-type listener can call removeRegistration
    // before any tooltip has been shown.
    private BindingRegistration toolTipBindingRegistration = BindingRegistration.NULL_REGISTRATION;

    // The wrappers are created before initComponents because the number fields receive them there.
    @Inject
    G5MoveCard(ViewContext viewContext,
               AddNodeActionFactory addNodeActionFactory,
               ProgramReferenceService programReferenceService,
               RobotInstallationLookupService installationLookup, DeleteNodeAction deleteNodeAction,
               MoveNodeValidationStrategyProvider validationStrategyProvider, TooltipFactory tooltipFactory) {

        this.viewContext = viewContext;
        this.addNodeActionFactory = addNodeActionFactory;
        this.programReferenceService = programReferenceService;
        this.installationLookup = installationLookup;
        this.deleteNodeAction = deleteNodeAction;
        this.tooltipFactory = tooltipFactory;
        speedValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();
        accelerationValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();
        blendValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();
        this.validationStrategyProvider = validationStrategyProvider;
        initComponents();

        bindComponents();

        assignHelpIds();
    }

    private void bindComponents() {
        // Maps the selected item to node TCP settings: a TCP is turned into a reference through
        // the reference service, a TCPReference (the unresolved entry updateCard may append) is
        // used as is, and USE_ACTIVE_TCP sets only the flag. Any other item, such as
        // USE_TOOL_FLANGE, leaves a null reference and false, which updateCard reads back as the
        // flange. This listener does not check updating, so selections made in updateCard also
        // reach setTCPSettings.
        tcpComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TCPReference reference = null;
                boolean useActiveTCP = false;
                Object selectedItem = tcpComboBox.getSelectedItem();

                if (selectedItem instanceof TCP) {
                    reference = programReferenceService.getTCPReference((TCP) selectedItem);
                } else if (selectedItem instanceof TCPReference) {
                    reference = (TCPReference) selectedItem;
                } else if (TCP.Preset.USE_ACTIVE_TCP.equals(selectedItem)) {
                    useActiveTCP = true;
                }

                ((MoveNode) node).setTCPSettings (reference, useActiveTCP);
            }
        });
        ComboBoxRenderer.bindRenderer(tcpComboBox, new TCPRenderingStrategy(installationLookup, false));
        ComboBoxRenderer.bindRenderer(featureSelectComboBox, new FeatureRenderingStrategy());
    }


    // Builds a fresh model in which index 0 is the tool flange preset and index 1 is the
    // active-TCP preset, followed by the installation's TCPs. With two installed TCPs the list
    // holds four entries.
    private DefaultComboBoxModel getTcpComboBoxModel() {
        List<Object> tcpModel = new ArrayList<>(installationLookup.getTCPSettings().getAllTCPs());

        tcpModel.add(0, TCP.Preset.USE_TOOL_FLANGE);
        tcpModel.add(1, TCP.Preset.USE_ACTIVE_TCP);

        return new DefaultComboBoxModel<>(tcpModel.toArray());
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(moveTypeComboBox, "gui:command_move:movement_types");
        HelpLoader.assignHelpId(speedField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(accelerationField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(processMoveBlendRadiusTextField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(tcpComboBox, "gui:command_move:tcp_selection");
        HelpLoader.assignHelpId(featureSelectComboBox, "gui:command_move:feature_selection");
    }

    // Refreshes every widget from the node; the ResetFieldsAction calls it after resetting
    // defaults, and the updating flag keeps listeners from treating these changes as user input.
    protected void updateCard() {
        updating = true;

        // The blend radius and the add-circle-move controls are usable only for process moves,
        // while the feature controls are disabled only for joint moves.
        processMoveBlendRadiusLabel.setEnabled(((MoveNode) node). getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE);
        processMoveBlendRadiusTextField.setEnabled(((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE);
        addCircleMove.setEnabled(((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE);
        addCircleMoveLabel.setEnabled(((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE);

        featureLabel.setEnabled(((MoveNode) node).getMotionType() != MotionDefiningNode.MotionType.JOINT_MOVE);
        featureSelectComboBox.setEnabled(((MoveNode) node).getMotionType() != MotionDefiningNode.MotionType.JOINT_MOVE);

        moveTypeComboBox.setSelectedItem(((MoveNode) node).getMotionType());

        // Cartesian nodes show tool speed and acceleration in mm/s and mm/s², and the others show
        // joint values in deg/s and deg/s².
        if (((MoveNode) node).isCartesian()) {
            speedLabel.setText(LanguagePack.getTextResource().toolSpeed());
            speedField.setUnit(Units.getText().unitMmS());

            accelerationLabel.setText(LanguagePack.getTextResource().toolAcceleration());
            accelerationField.setUnit(Units.getText().unitMmS2());
        } else {
            speedLabel.setText(LanguagePack.getTextResource().jointSpeed());
            speedField.setUnit(Units.getText().unitDegS());

            accelerationLabel.setText(LanguagePack.getTextResource().jointAcceleration());
            accelerationField.setUnit(Units.getText().unitDegS2());
        }


        // The stored shared blend radius is in meters and is converted for display; other motion
        // types show "0" because the field is disabled and its validator always passes.
        if (((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE) {
            processMoveBlendRadiusTextField.setText(Units.convert_from_m(((MoveNode) node).getSharedProcessMoveBlendRadius()));
        } else {
            processMoveBlendRadiusTextField.setText("0");
        }

        // Switches the validators to the node's current mode before the parsers write the node's
        // values into the fields.
        updateValidationStrategies();

        SpeedFieldParser.update(speedField, (SpeedValueNode) node);

        AccelerationFieldParser.update(accelerationField, (AccelerationValueNode) node);

        // Rebuilt on every update, so the combo reflects the node's current feature reference.
        featureSelectComboBox.setModel(new FeatureComboBoxModel(installationLookup,
                programReferenceService,
                ((MoveNode) node).getFeatureReference(),
                true));

        // A new model each time picks up TCPs added to or removed from the installation since the
        // last refresh.
        DefaultComboBoxModel tcpComboBoxModel = getTcpComboBoxModel();

        tcpComboBox.setModel(tcpComboBoxModel);

        // The order of checks sets priority. The active-TCP flag wins, then a null reference means
        // the flange, then a valid reference selects its dereferenced TCP from the model.
        // Otherwise the unresolved reference is appended to the model and selected, so it is still
        // shown rather than silently replaced.
        if (((MoveNode) node).isUseActiveTCP()) {
            tcpComboBox.setSelectedItem(TCP.Preset.USE_ACTIVE_TCP);
        } else if (((MoveNode) node).getTcpReference() == null) {
            tcpComboBox.setSelectedItem(TCP.Preset.USE_TOOL_FLANGE);

        } else if (((MoveNode) node).hasValidTCP()) {
            tcpComboBox.setSelectedItem(((MoveNode) node).getTcpReference().dereference());

        } else {
            TCPReference tcpReference = ((MoveNode) node).getTcpReference();
            tcpComboBoxModel.addElement(tcpReference);
            tcpComboBoxModel.setSelectedItem(tcpReference);
        }

        // The checkbox is editable only for joint moves, but its tick always mirrors the stored
        // position type.
        jointAngleCheckBox.setEnabled(((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.JOINT_MOVE);
        jointAngleCheckBox.setSelected(((MoveNode) node).getPositionType() == MotionDefiningNode.PositionType.JOINT_ANGLES);

        // Runs last because it can override the feature enablement set earlier from the motion
        // type.
        setTCPFeatureEnablement();

        updating = false;
    }

    // Creates all widgets and listeners and lays them out; updateCard depends on every field
    // assigned here, including addCircleMoveLabel further down.
    private void initComponents() {
        TextResource text = viewContext.getTextResource(TextResource.class);
        final WidgetFactory factory = viewContext.createWidgetFactory();

        setLayout(new BorderLayout());
        featureLabel = factory.createLabel(text.Feature());
        tcpLabel = factory.createLabel(text.SetTCP());
        featureSelectComboBox = factory.createComboBox(new FeatureIconAndLabelProvider(), new Object[0]);
        // Left without a model until updateCard supplies one from getTcpComboBoxModel.
        tcpComboBox = factory.createComboBox(); // model will be set later on
        tcpComboBox.setName(MoveCard.TCP_COMBO_BOX);

        // On commit, parses the text into the node and then updates the execution flow graph so
        // the program reflects the new speed; nothing happens when no node is set.
        speedField = factory.createNumberField(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (node == null) return;

                SpeedFieldParser.parse(speedField, (SpeedValueNode) node);

                ((MoveNode) node).updateExecutionFlowGraph();
            }
        });
        speedField.setErrorValidationStrategy(speedValidationStrategy);
        // Only the speed and blend fields get a converter here; the acceleration field keeps its
        // default.
        speedField.setConverter(Units.getMmPerSecondConverter());
        speedField.setColumns(6);
        speedField.setMode(Mode.PositiveNumbers);
        speedField.setName(SPEED);
        speedField.setUnitWidth(65);

        speedLabel = new JLabel(text.toolSpeed());

        accelerationLabel = factory.createLabel(text.toolAcceleration());
        accelerationField = factory.createNumberField(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (node == null) return;

                AccelerationFieldParser.parse(accelerationField, (AccelerationValueNode) node);

                ((MoveNode) node).updateExecutionFlowGraph();
            }
        });
        accelerationField.setErrorValidationStrategy(accelerationValidationStrategy);
        accelerationField.setColumns(6);
        accelerationField.setMode(Mode.PositiveNumbers);
        accelerationField.setName(ACCELERATION);
        accelerationField.setUnitWidth(65);

        processMoveBlendRadiusLabel = factory.createLabel(text.blendWithRadius());
        // An empty field is ignored, so clearing the text leaves the node's blend radius
        // unchanged. Otherwise the text is converted to meters before it is stored as the shared
        // radius.
        processMoveBlendRadiusTextField = factory.createNumberField(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (node == null) {
                    return;
                }

                if (!processMoveBlendRadiusTextField.getText().isEmpty()) {
                    double blend_distance = Units.convert_to_m(processMoveBlendRadiusTextField.getText());
                    ((MoveNode) node).setSharedProcessMoveBlendRadius(blend_distance);

                    ((MoveNode) node).updateExecutionFlowGraph();
                }
            }
        });
        processMoveBlendRadiusTextField.setErrorValidationStrategy(blendValidationStrategy);
        processMoveBlendRadiusTextField.setConverter(Units.getMetersConverter());
        processMoveBlendRadiusTextField.setMode(Mode.PositiveNumbers);
        processMoveBlendRadiusTextField.setColumns(6);
        processMoveBlendRadiusTextField.setName(BLEND_RADIUS);

        JButton resetFields = factory.createButton(new ResetFieldsAction(text));
        resetFields.setName(MoveCard.RESET);

        JPanel addCircleMovePanel = createButtonActionPanel();

        // The action from the factory is changed to show only the add icon; the label added beside
        // it in addCircleMovePanel carries the text.
        addCircleMove = factory.createButton(alterIconAndText(addNodeActionFactory.createAddCircleMoveNodeAction()));
        addCircleMove.setName(ADD_CIRCLEMOVE_WAYPOINT_BUTTON);

        // Offers every MotionType value, labelled through the command names resource.
        moveTypeComboBox = factory.createComboBox(new MotionTypeLabelProvider(LanguagePack.getCommandNamesResource()), MotionDefiningNode.MotionType.values());
        moveTypeComboBox.setName(MOTION_TYPE);

        jointAngleCheckBox = factory.createCheckBox(text.jointAngles());
        // Stores joint angles or a Cartesian pose and then re-applies TCP and feature enablement.
        // setSelected in updateCard fires no action event, so this handler runs only on user
        // clicks.
        jointAngleCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                AbstractButton abstractButton = (AbstractButton) actionEvent.getSource();
                boolean selected = abstractButton.getModel().isSelected();
                ((MoveNode) node).setPositionType(selected ? MotionDefiningNode.PositionType.JOINT_ANGLES : MotionDefiningNode.PositionType.CARTESIAN_POSE);
                setTCPFeatureEnablement();
            }
        });

        // Lays out a header row with the motion type, then paired rows with TCP and speed, feature
        // and acceleration, and joint angles and blend radius, followed by the reset button and
        // the add-circle-move panel.
        FormBuilder formBuilder = viewContext.createFormBuilder()
                .headerLabel(text.Move(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(moveTypeComboBox).end()
                .description(text.commandMove(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.SPAN_COLUMNS).end()
                .component(tcpLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).label(speedLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(tcpComboBox).spacer().component(speedField).end()

                .component(featureLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).label(accelerationLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(featureSelectComboBox).spacer().component(accelerationField).end()

                .spacer()
                .spacer()

                .label(processMoveBlendRadiusLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(jointAngleCheckBox).spacer().component(processMoveBlendRadiusTextField).end()
                .end()
                .spacer()
                .spacer()
                .component(resetFields)
                .end()
                .component(addCircleMovePanel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .groupColumns(2, 3);

        // The card holds only the form panel, placed along a line axis and aligned left.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);
        add(formBuilder.getPanel());

        // Only GeomFeatureReferenceBase selections are stored; any other item is ignored.
        featureSelectComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (updating) {
                    return;
                }

                Object selectedItem = featureSelectComboBox.getSelectedItem();
                if (selectedItem instanceof GeomFeatureReferenceBase) {
                    ((MoveNode) node).setFeatureReference ((GeomFeatureReferenceBase) selectedItem);
                }
            }
        });

        // The blank label spaces the icon button from its text label.
        addCircleMovePanel.add(addCircleMove);
        addCircleMovePanel.add(new JLabel("   "));
        addCircleMovePanel.add(addCircleMoveLabel = new JLabel(text.addCircleMove()));


        // Any tooltip from an earlier change is closed first. Leaving process move while the node
        // has direct circle-move children asks for confirmation: OK deletes those children and
        // then sets the type, while cancel reselects PROCESS_MOVE. That reselection fires this
        // listener again with PROCESS_MOVE, which takes the else branch and stores PROCESS_MOVE.
        // For example, picking a joint move on a process move with one circle child and cancelling
        // leaves both the node and the combo on process move.
        moveTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (updating || node == null) {
                    return;
                }

                toolTipBindingRegistration.removeRegistration();

                Object value = moveTypeComboBox.getSelectedItem();

                if (value instanceof MotionDefiningNode.MotionType){
                    if (value != MotionDefiningNode.MotionType.PROCESS_MOVE && isAnyImmediateDescendantCircleMove((MoveNode) getNode())) {
                        TextResource textResource = LanguagePack.getTextResource();
                        String explanation = textResource.deleteCircleMove(LanguagePack.getCommandNamesResource().MoveP());
                        ConfirmationMessage confirmationMessage = new ConfirmationMessage(
                                textResource.deleteCircleMoveHeader(),
                                explanation,
                                textResource.deleteCircleMoveButton());
                        DialogReturnValue returnValue = URDialogCreator.confirmMessageDialog(confirmationMessage);
                        if (returnValue == DialogReturnValue.OK) {
                            deleteCircleMoveDescendants((MoveNode) getNode());
                            ((MoveNode) node).setMotionType((MotionDefiningNode.MotionType) value);
                        } else {
                            moveTypeComboBox.setSelectedItem(MotionDefiningNode.MotionType.PROCESS_MOVE);
                        }
                    } else {
                        // Choosing a non-joint move while positions are stored as joint angles
                        // only shows an information tooltip on the checkbox; the motion type is
                        // still changed.
                        if (value != MotionDefiningNode.MotionType.JOINT_MOVE && ((MoveNode) getNode()).getPositionType() == MotionDefiningNode.PositionType.JOINT_ANGLES) {
                            toolTipBindingRegistration = tooltipFactory.showInformationTooltipCloseAnyClick(jointAngleCheckBox, text.jointAnglesNotSupported());
                        }
                        ((MoveNode) node).setMotionType((MotionDefiningNode.MotionType) value);
                    }
                }
            }
        });
    }

    // TCP controls are enabled only for Cartesian poses. Feature controls are changed only for
    // non-joint moves, so the joint-move disabling from updateCard stays in place. For a linear
    // move stored as joint angles, both TCP and feature are disabled.
    private void setTCPFeatureEnablement() {
        boolean isPose = ((MoveNode) node).getPositionType() == MotionDefiningNode.PositionType.CARTESIAN_POSE;
        tcpLabel.setEnabled(isPose);
        tcpComboBox.setEnabled(isPose);
        if (((MoveNode) node).getMotionType() != MotionDefiningNode.MotionType.JOINT_MOVE) {
            featureLabel.setEnabled(isPose);
            featureSelectComboBox.setEnabled(isPose);
        }
    }

    // Matching children are collected first and deleted afterwards, so the children enumeration is
    // not walked while nodes are removed from it. Only direct children are checked, and the move
    // node is then reselected in the program.
    private void deleteCircleMoveDescendants(MoveNode node) {
        Enumeration children = node.children();
        ArrayList<ProgramNode> nodesToDelete = new ArrayList<>();
        while (children.hasMoreElements()) {
            ProgramNode o = (ProgramNode) children.nextElement();
            if (o instanceof CircleMoveNode) {
                nodesToDelete.add(o);
            }
        }
        for (ProgramNode programNode : nodesToDelete) {
            deleteNodeAction.execute(programNode);
        }
        DashBoard.getProgram().setSelected(node);
    }

    // Looks only at direct children and stops at the first circle move found.
    private boolean isAnyImmediateDescendantCircleMove(MoveNode node) {
        Enumeration children = node.children();
        while (children.hasMoreElements()) {
            Object o = children.nextElement();
            if (o instanceof CircleMoveNode) {
                return true;
            }
        }
        return false;
    }

    // Changes the given action itself, clearing its name and marking it as a secondary function
    // with the add icon, and returns that same action.
    private Action alterIconAndText(Action action) {
        action.putValue(Action.NAME, "");
        action.putValue(Action.SMALL_ICON, ImageResource.gtkAdd());
        action.putValue("Function", ActionDefinition.Function.SECONDARY);

        return action;
    }

    // A left-aligned flow with zero gaps and an empty border, so the button and labels sit flush.
    private JPanel createButtonActionPanel() {
        JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        result.setBorder(BorderFactory.createEmptyBorder());

        return result;
    }

    // Cartesian nodes use the Cartesian speed and acceleration limit validators and other nodes
    // use the joint limits. The blend field is validated only for process moves and always passes
    // otherwise, matching the disabled field showing "0".
    @SuppressWarnings("ConstantConditions")
    private void updateValidationStrategies() {
        if (((MoveNode) node).isCartesian()) {
            speedValidationStrategy.setStrategy(validationStrategyProvider.getCartesianJointSpeedLimitValidator());
            accelerationValidationStrategy.setStrategy(validationStrategyProvider.getCartesianJointAccelerationLimitValidator());
        } else {
            speedValidationStrategy.setStrategy(validationStrategyProvider.getJointSpeedLimitValidator());
            accelerationValidationStrategy.setStrategy(validationStrategyProvider.getJointAccelerationLimitValidator());
        }

        if (((MoveNode) node).getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE) {
            blendValidationStrategy.setStrategy(validationStrategyProvider.getBlendRadiusValidator());
        } else {
            blendValidationStrategy.setStrategy(AutoCorrectionValidator.ALWAYS_VALID);
        }
    }

    // Inner class, so it works on the card's current node; after the node resets itself to
    // defaults, updateCard copies those defaults back into the widgets.
    private class ResetFieldsAction extends AbstractActionDefinition {
        public ResetFieldsAction(TextResource text) {
            putValue(Action.NAME, text.resetSettings());
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ((MoveNode) node).resetToDefaults();

            updateCard();
        }
    }
}
