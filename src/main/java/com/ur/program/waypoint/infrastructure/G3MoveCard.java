/*
 * Provides the Swing editing card for a move program node: it builds a form for motion type, TCP,
 * feature, speed, acceleration and blend radius, plus buttons that add a waypoint, add a circle
 * move or reset the settings. Edits from the widgets are written straight into the MoveNode held
 * in the inherited node field, and updateCard copies that node's state back into the widgets. The
 * updating flag is set only while updateCard runs, so the feature and motion-type listeners ignore
 * the selections it makes itself. The three validation wrappers are created once and keep their
 * identity, while updateValidationStrategies swaps the validator inside them to match the node's
 * motion type. The constructor must run initComponents before bindComponents and assignHelpIds,
 * because both of those use widgets that initComponents creates.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.domain.Settings;
import com.ur.i18n.TextResource;
import com.ur.resources.ImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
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
import gui.program.MotionDefiningNode.MotionType;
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

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class G3MoveCard
    extends MoveCard
{
    /**
     * These are component names passed to setName. The suffix is the simple name of MoveCard, not
     * of this subclass, so the move-type combo, for example, is named MOVE_TYPE_COMBO.MoveCard.
     */
    public static final String ADD_WAYPOINT_AFTER = "ADD_WAYPOINT_AFTER." + MoveCard.class.getSimpleName();
    public static final String ADD_CIRCLEMOVE_WAYPOINT_BUTTON = "ADD_CIRCLEMOVE_WAYPOINT." + MoveCard.class.getSimpleName();
    public static final String MOVE_TYPE_COMBO = "MOVE_TYPE_COMBO." + MoveCard.class.getSimpleName();

    /**
     * This flag is true only between the start and end of updateCard. The feature and motion-type
     * combo listeners return early while it is set, so setting models and selections from the node
     * does not write values back into it.
     */
    private boolean updating = false;
    private final AddNodeActionFactory addNodeActionFactory;
    private final ProgramReferenceService programReferenceService;
    private final RobotInstallationLookupService installationLookup;
    private final DeleteNodeAction deleteNodeAction;
    private final ViewContext viewContext;

    private JLabel addCircleMoveLabel;

    /**
     * Each field is given its own wrapper once in initComponents. updateValidationStrategies later
     * replaces only the wrapped strategy, so the fields never need their validator set again.
     */
    private final ValidationStrategy.ValidationWrapperStrategy speedValidationStrategy;
    private final ValidationStrategy.ValidationWrapperStrategy accelerationValidationStrategy;
    private final ValidationStrategy.ValidationWrapperStrategy blendValidationStrategy;

    private ComboBox tcpComboBox;
    private JLabel featureLabel;
    private JLabel tcpLabel;
    private ComboBox featureSelectComboBox;
    private JLabel speedLabel;
    private NumberField speedField;
    private JLabel accelerationLabel;
    private NumberField accelerationField;
    private ComboBox moveTypeComboBox;
    private JLabel processMoveBlendRadiusLabel;
    private NumberField processMoveBlendRadiusTextField;
    private JButton addCircleMove;

    private final MoveNodeValidationStrategyProvider validationStrategyProvider;

    @Inject
    G3MoveCard(final ViewContext viewContext, final AddNodeActionFactory addNodeActionFactory, final ProgramReferenceService programReferenceService, final RobotInstallationLookupService installationLookup, final DeleteNodeAction deleteNodeAction, final MoveNodeValidationStrategyProvider moveNodeValidationStrategyProvider)
    {
        this.viewContext = viewContext;
        this.addNodeActionFactory = addNodeActionFactory;
        this.programReferenceService = programReferenceService;
        this.installationLookup = installationLookup;
        this.deleteNodeAction = deleteNodeAction;
        // The wrappers must exist before initComponents runs, because it passes them to the number
        // fields.
        speedValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();
        accelerationValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();
        blendValidationStrategy = new ValidationStrategy.ValidationWrapperStrategy();

        validationStrategyProvider = moveNodeValidationStrategyProvider;

        // NOTE: bindComponents must be performed after create datapane as some will be dependent on this
        initComponents();
        bindComponents();
        assignHelpIds();
    }

    /**
     * Attaches the TCP selection listener and the renderers for the two combos. It is called again
     * after a rebuild in enter, because that rebuild creates new combo instances.
     */
    private void bindComponents()
    {
        tcpComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // The selected item is mapped to the settings stored on the node. A TCP becomes a
                // reference obtained from the service. A TCPReference, such as an unresolved one
                // that updateCard added, is passed as it is. USE_ACTIVE_TCP sets the flag. Any
                // other item, including USE_TOOL_FLANGE, leaves the reference null and the flag
                // false.
                TCPReference reference = null;
                boolean useActiveTCP = false;

                final Object selectedItem = tcpComboBox.getSelectedItem();

                if (selectedItem instanceof TCP)
                {
                    reference = programReferenceService.getTCPReference((TCP) selectedItem);
                }
                else if (selectedItem instanceof TCPReference)
                {
                    reference = (TCPReference) selectedItem;
                }
                else if (TCP.Preset.USE_ACTIVE_TCP.equals(selectedItem))
                {
                    useActiveTCP = true;
                }

                ((MoveNode) node).setTCPSettings(reference, useActiveTCP);
            }
        });

        // In TCPRenderingStrategy, the false argument is passed alongside the installation lookup,
        // which the renderer uses to display TCP entries.
        ComboBoxRenderer.bindRenderer(tcpComboBox, new TCPRenderingStrategy(installationLookup, false));
        ComboBoxRenderer.bindRenderer(featureSelectComboBox, new FeatureRenderingStrategy());
    }


    /**
     * Builds a new model on each call. The two presets come first, followed by every TCP from the
     * installation. For example, TCPs [A, B] give [USE_TOOL_FLANGE, USE_ACTIVE_TCP, A, B]. Because
     * the list is rebuilt each time, an unresolved reference that updateCard appended does not
     * carry over into the next refresh.
     */
    private DefaultComboBoxModel getTcpComboBoxModel()
    {
        List<Object> tcpModel = new ArrayList<Object>(installationLookup.getTCPSettings().getAllTCPs());
        tcpModel.add(0, TCP.Preset.USE_TOOL_FLANGE);
        tcpModel.add(1, TCP.Preset.USE_ACTIVE_TCP);
        return new DefaultComboBoxModel(tcpModel.toArray());
    }


    /**
     * Links each editable widget to its help topic. Speed, acceleration and blend radius all share
     * one topic.
     */
    private void assignHelpIds()
    {
        HelpLoader.assignHelpId(moveTypeComboBox, "gui:command_move:movement_types");
        HelpLoader.assignHelpId(speedField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(accelerationField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(processMoveBlendRadiusTextField, "gui:command_move:shared_parameters");
        HelpLoader.assignHelpId(tcpComboBox, "gui:command_move:tcp_selection");
        HelpLoader.assignHelpId(featureSelectComboBox, "gui:command_move:feature_selection");
    }

    /**
     * In development mode the whole card is rebuilt on every entry. removeAll drops the old form
     * panel first, so initComponents does not add a second one. Outside that mode the widgets
     * built in the constructor are reused.
     */
    @Override
    public void enter(Object o)
    {
        if (Settings.isRunningInDevelopmentMode())
        {
            removeAll();
            initComponents();
            bindComponents();
            assignHelpIds();
        }

        super.enter(o);
    }

    /**
     * Copies the current node into every widget and swaps the validators. It runs with updating
     * set, so the guarded listeners stay quiet while selections are made.
     */
    protected void updateCard()
    {
        updating = true;

        // The blend radius and add-circle-move controls are enabled only for PROCESS_MOVE. Feature
        // selection is disabled only for JOINT_MOVE.
        processMoveBlendRadiusLabel.setEnabled(((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE);
        processMoveBlendRadiusTextField.setEnabled(((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE);
        addCircleMove.setEnabled(((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE);
        addCircleMoveLabel.setEnabled(((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE);
        featureLabel.setEnabled(((MoveNode) node).getMotionType() != MotionType.JOINT_MOVE);
        featureSelectComboBox.setEnabled(((MoveNode) node).getMotionType() != MotionType.JOINT_MOVE);

        moveTypeComboBox.setSelectedItem(((MoveNode) node).getMotionType());
        // A cartesian node shows tool speed and acceleration in mm/s and mm/s². Otherwise the card
        // shows joint speed and acceleration in deg/s and deg/s².
        if (((MoveNode) node).isCartesian())
        {
            speedLabel.setText(LanguagePack.getTextResource().toolSpeed());
            speedField.setUnit(Units.getText().unitMmS());
            accelerationLabel.setText(LanguagePack.getTextResource().toolAcceleration());
            accelerationField.setUnit(Units.getText().unitMmS2());
        }
        else
        {
            speedLabel.setText(LanguagePack.getTextResource().jointSpeed());
            speedField.setUnit(Units.getText().unitDegS());
            accelerationLabel.setText(LanguagePack.getTextResource().jointAcceleration());
            accelerationField.setUnit(Units.getText().unitDegS2());
        }

        // The node stores the shared blend radius in meters, so it is converted for display. For
        // any other motion type the field is cleared, which the blend listener treats as a request
        // to change nothing.
        if (((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE)
        {
            processMoveBlendRadiusTextField.setText(Units.convert_from_m(((MoveNode) node).getSharedProcessMoveBlendRadius()));
        }
        else
        {
            processMoveBlendRadiusTextField.setText("");
        }
        // The validators are switched to the limits for the current motion type before the speed
        // and acceleration values are written into their fields.
        updateValidationStrategies();

        SpeedFieldParser.update(speedField, (SpeedValueNode) node);
        AccelerationFieldParser.update(accelerationField, (AccelerationValueNode) node);
        // A new feature model is built on each refresh from the installation, the program
        // references and the node's current feature reference.
        featureSelectComboBox.setModel(new FeatureComboBoxModel(installationLookup, programReferenceService, ((MoveNode) node).getFeatureReference(), true));

        final DefaultComboBoxModel tcpComboBoxModel = getTcpComboBoxModel();
        tcpComboBox.setModel(tcpComboBoxModel);

        // The TCP selection is chosen in a fixed order. The active-TCP flag wins first. A null
        // reference means the tool flange. A valid reference is dereferenced to the TCP object in
        // the model. Otherwise the unresolved reference is appended to the model and selected, so
        // it stays visible instead of being replaced.
        if (((MoveNode) node).isUseActiveTCP())
        {
            tcpComboBox.setSelectedItem(TCP.Preset.USE_ACTIVE_TCP);
        }
        else if (((MoveNode) node).getTcpReference() == null)
        {
            tcpComboBox.setSelectedItem(TCP.Preset.USE_TOOL_FLANGE);
        }
        else if (((MoveNode) node).hasValidTCP())
        {
            tcpComboBox.setSelectedItem(((MoveNode) node).getTcpReference().dereference());
        }
        else
        {
            final TCPReference tcpReference = ((MoveNode) node).getTcpReference();
            tcpComboBoxModel.addElement(tcpReference);
            tcpComboBoxModel.setSelectedItem(tcpReference);
        }

        updating = false;
    }

    /**
     * Creates all the widgets, wires the field and combo listeners, and lays everything out with
     * FormBuilder. Calling it again, as enter does, replaces every widget field with a new
     * instance.
     */
    private void initComponents()
    {
        final TextResource text = viewContext.getTextResource();
        final WidgetFactory factory = viewContext.createWidgetFactory();

        setLayout(new BorderLayout());

        featureLabel = factory.createLabel(text.Feature());
        tcpLabel = factory.createLabel(text.SetTCP());
        featureSelectComboBox = factory.createComboBox(new FeatureIconAndLabelProvider());
        tcpComboBox = factory.createComboBox();
        // TCP_COMBO_BOX is inherited from MoveCard.
        tcpComboBox.setName(TCP_COMBO_BOX);

        // When the field fires, its text is parsed into the node and the execution flow graph is
        // updated. Nothing happens if no node is loaded yet.
        speedField = factory.createNumberField(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                if (node == null)
                {
                    return;
                }

                SpeedFieldParser.parse(speedField, (SpeedValueNode) node);
                ((MoveNode) node).updateExecutionFlowGraph();
            }
        });

        speedField.setErrorValidationStrategy(speedValidationStrategy);
        // Speed uses a millimeters-per-second converter and accepts only positive numbers.
        // Acceleration below is given no converter here.
        speedField.setConverter(Units.getMmPerSecondConverter());
        speedField.setColumns(6);
        speedField.setMode(Mode.PositiveNumbers);

        // The initial tool-speed text is temporary. updateCard replaces it with tool or joint
        // wording according to the node.
        speedLabel = new JLabel(text.toolSpeed());
        accelerationLabel = factory.createLabel(text.toolAcceleration());

        accelerationField = factory.createNumberField(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                if (node == null)
                {
                    return;
                }

                AccelerationFieldParser.parse(accelerationField, (AccelerationValueNode) node);
                ((MoveNode) node).updateExecutionFlowGraph();
            }
        });


        accelerationField.setErrorValidationStrategy(accelerationValidationStrategy);
        accelerationField.setColumns(6);
        accelerationField.setMode(Mode.PositiveNumbers);

        processMoveBlendRadiusLabel = factory.createLabel(text.blendWithRadius());

        // An empty field is ignored, so the cleared field shown for motion types other than
        // PROCESS_MOVE never overwrites the node's stored radius.
        processMoveBlendRadiusTextField = factory.createNumberField(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                if (node == null || processMoveBlendRadiusTextField.getText().isEmpty())
                {
                    return;
                }

                // The field's text is converted to meters, the unit the node stores and that
                // updateCard converts back from with convert_from_m.
                final double blend_distance = Units.convert_to_m(processMoveBlendRadiusTextField.getText());
                ((MoveNode) node).setSharedProcessMoveBlendRadius(blend_distance);
                ((MoveNode) node).updateExecutionFlowGraph();
            }
        });

        processMoveBlendRadiusTextField.setErrorValidationStrategy(blendValidationStrategy);
        processMoveBlendRadiusTextField.setConverter(Units.getMetersConverter());
        processMoveBlendRadiusTextField.setMode(Mode.PositiveNumbers);
        processMoveBlendRadiusTextField.setColumns(6);

        final JButton resetFields = factory.createButton(new ResetFieldsAction(text));
        final JPanel addWaypointPanel = createButtonActionPanel();
        final JPanel addCircleMovePanel = createButtonActionPanel();
        // Both add buttons show only the add icon and are styled as secondary. Their captions are
        // separate labels placed beside them in the panels.
        final JButton addWaypoint = factory.createButton(alterIconAndText(addNodeActionFactory.createAddWaypointNodeAction()));

        resetFields.setName(RESET);
        addWaypoint.setName(ADD_WAYPOINT_AFTER);


        addCircleMove = factory.createButton(alterIconAndText(addNodeActionFactory.createAddCircleMoveNodeAction()));
        addCircleMove.setName(ADD_CIRCLEMOVE_WAYPOINT_BUTTON);

        // The combo lists every MotionType value. Its labels come from the command-name resource.
        moveTypeComboBox = factory.createComboBox(
                new MotionTypeLabelProvider(LanguagePack.getCommandNamesResource()),
                MotionType.values()
        );
        moveTypeComboBox.setName(MOVE_TYPE_COMBO);


        // The form has a header with the type combo, then a description, then TCP and speed, then
        // feature and acceleration. The blend radius sits under the right-hand column, followed by
        // the add-waypoint and reset row and the add-circle-move row.
        final FormBuilder formBuilder = viewContext.createFormBuilder()
                .headerLabel(text.Move(), FormBuilder.PanelConstraints.SPAN_5_COLUMNS).spacer()
                .component(moveTypeComboBox, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .description(text.commandMove(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.SPAN_COLUMNS).end()
                .label(tcpLabel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().label(speedLabel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().end()
                .component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().component(speedField, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).spacer().end()
                .label(featureLabel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().label(accelerationLabel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().end()
                .component(featureSelectComboBox, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().component(accelerationField, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).spacer().end()
                .spacer().spacer().spacer().label(processMoveBlendRadiusLabel, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer().end()
                .spacer().spacer().spacer().component(processMoveBlendRadiusTextField, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).spacer().end()
                .groupColumns()
                .end()
                .component(addWaypointPanel, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .component(resetFields, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .component(addCircleMovePanel, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .end();

        // This BoxLayout replaces the BorderLayout set at the start of the method, and the form
        // panel is the only child added.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);

        add(formBuilder.getPanel());

        // Only GeomFeatureReferenceBase selections are stored on the node. Any other item is
        // ignored, and so is anything that arrives while updating is set.
        featureSelectComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent evt)
            {
                if (updating)
                {
                    return;
                }

                final Object selectedItem = featureSelectComboBox.getSelectedItem();
                if (selectedItem instanceof GeomFeatureReferenceBase)
                {
                    ((MoveNode) node).setFeatureReference((GeomFeatureReferenceBase) selectedItem);
                }
            }
        });

        addWaypointPanel.add(addWaypoint);
        addWaypointPanel.add(new JLabel(text.addWaypoint()));

        addCircleMovePanel.add(addCircleMove);
        // The label is stored in a field because updateCard enables it together with the
        // add-circle-move button.
        addCircleMovePanel.add(addCircleMoveLabel = new JLabel(text.addCircleMove()));


        // Changing the motion type is written to the node. Leaving PROCESS_MOVE while circle moves
        // are attached first asks the user to confirm deleting them.
        moveTypeComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent evt)
            {
                if (updating || node == null)
                {
                    return;
                }

                final Object value = moveTypeComboBox.getSelectedItem();
                if (value instanceof MotionType)
                {
                    // Leaving MoveP requires confirming deletion of the attached circle moves
                    if (value != MotionType.PROCESS_MOVE && isAnyImmediateDescendantCircleMove((MoveNode) getNode()))
                    {
                        // The confirmation text names the MoveP command, which is the motion type
                        // the user is leaving.
                        final TextResource textResource = LanguagePack.getTextResource();
                        final String explanation = textResource.deleteCircleMove(LanguagePack.getCommandNamesResource().MoveP());
                        if (URDialogCreator.confirmMessageDialog(new ConfirmationMessage(textResource.deleteCircleMoveHeader(), explanation, textResource.deleteCircleMoveButton()))
                                == DialogReturnValue.OK)
                        {
                            // The circle moves are deleted before the motion type changes, so the
                            // node is never left a non-process move with circle-move children.
                            deleteCircleMoveDescendants((MoveNode) getNode());
                            ((MoveNode) node).setMotionType((MotionType) value);
                        } else {
                            // On cancel the selection is put back to PROCESS_MOVE. That fires this
                            // listener again with PROCESS_MOVE, which takes the plain branch and
                            // sets the type the node already has.
                            moveTypeComboBox.setSelectedItem(MotionType.PROCESS_MOVE);
                        }
                    } else {
                        ((MoveNode) node).setMotionType((MotionType) value);

                    }
                }
            }
        });
    }

    /**
     * The CircleMoveNode children are collected first and deleted afterwards, so the child list is
     * not changed while it is being enumerated. Afterwards the move node is selected again in the
     * program.
     */
    private void deleteCircleMoveDescendants(final MoveNode node)
    {
        final Enumeration children = node.children();
        final ArrayList<ProgramNode> nodesToDelete = new ArrayList<ProgramNode>();

        while (children.hasMoreElements()) {
            final ProgramNode o = (ProgramNode) children.nextElement();

            if (o instanceof CircleMoveNode)
            {
                nodesToDelete.add(o);
            }
        }

        for (ProgramNode programNode : nodesToDelete)
        {
            deleteNodeAction.execute(programNode);

        }

        DashBoard.getProgram().setSelected(node);
    }

    /**
     * Only direct children are checked, and the method returns on the first CircleMoveNode found.
     * For example, the children [Waypoint, CircleMove] give true, and a node with no children
     * gives false.
     */
    private boolean isAnyImmediateDescendantCircleMove(final MoveNode node)
    {
        final Enumeration children = node.children();

        while (children.hasMoreElements()) {
            Object o = children.nextElement();

            if (o instanceof CircleMoveNode)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Changes the given action in place and returns that same object. It clears the caption, sets
     * the add icon and marks the action as a secondary function.
     */
    private Action alterIconAndText(final Action action)
    {
        action.putValue(Action.NAME, "");
        action.putValue(Action.SMALL_ICON, ImageResource.gtkAdd());
        action.putValue("Function", ActionDefinition.Function.SECONDARY);
        return action;
    }

    /**
     * Returns a borderless panel that lines its components up from the left, with a 5 px
     * horizontal gap and no vertical gap.
     */
    private JPanel createButtonActionPanel()
    {
        final JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

        result.setBorder(BorderFactory.createEmptyBorder());

        return result;
    }

    /**
     * Cartesian nodes are checked against the cartesian speed and acceleration limits, and other
     * nodes against the joint limits. The blend radius is validated only for PROCESS_MOVE; for
     * other types it always passes while the field is disabled.
     */
    private void updateValidationStrategies()
    {
        if (((MoveNode) node).isCartesian())
        {
            speedValidationStrategy.setStrategy(validationStrategyProvider.getCartesianJointSpeedLimitValidator());
            accelerationValidationStrategy.setStrategy(validationStrategyProvider.getCartesianJointAccelerationLimitValidator());
        }
        else
        {
            speedValidationStrategy.setStrategy(validationStrategyProvider.getJointSpeedLimitValidator());
            accelerationValidationStrategy.setStrategy(validationStrategyProvider.getJointAccelerationLimitValidator());
        }

        if (((MoveNode) node).getMotionType() == MotionType.PROCESS_MOVE)
        {
            blendValidationStrategy.setStrategy(validationStrategyProvider.getBlendRadiusValidator());
        }
        else
        {
            blendValidationStrategy.setStrategy(AutoCorrectionValidator.ALWAYS_VALID);
        }
    }

    /**
     * The reset button action restores the node's defaults and then refreshes the card. It is an
     * inner class so that it can reach node and updateCard.
     */
    private class ResetFieldsAction
        extends AbstractActionDefinition
    {
        public ResetFieldsAction(final TextResource text)
        {
            putValue(Action.NAME, text.resetSettings());
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(final ActionEvent e)
        {
            ((MoveNode) node).resetToDefaults();
            // Without this refresh the widgets would keep showing the values from before the
            // reset.
            updateCard();
        }
    }
}
