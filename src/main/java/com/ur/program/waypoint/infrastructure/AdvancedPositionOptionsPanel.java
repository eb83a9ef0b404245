/*
 * A Swing card that lets the user choose how a position node's next move is timed: by a fixed
 * time, by the node's own speed and acceleration, or by shared parameters. enter stores the node
 * and calls updateCard, which turns the node's flags into one of three grouped radio buttons,
 * enables only the matching fields, and picks units and validators for Cartesian or joint moves.
 * The radio-button handlers write the chosen mode back to the node, rebuild its execution flow
 * graph when a flag changes, and redraw the card; the field actions parse typed values into the
 * node. updateCard and every handler read positionNode directly, so a node must be set before any
 * of them runs.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.swing.CardPanel;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;

import gui.commandpanels.AccelerationFieldParser;
import gui.commandpanels.SpeedFieldParser;
import gui.commandpanels.WaypointCard;
import gui.program.PositionNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * This panel contains the behaviors and components of the move options
 * (time, speed and acceleration, shared parameters) of a position node.
 */
public class AdvancedPositionOptionsPanel extends CardPanel {

    private PositionNode positionNode = null;

    /**
     * Shows the time with at most one fraction digit and no trailing zero, so 1.0 appears as "1"
     * and 0.5 as "0.5"; the instance is static and shared by every panel.
     */
    private static DecimalFormat oneDecimal = new DecimalFormat("0.#");

    /**
     * Supplies the time validator once in initComponents, and the speed and acceleration
     * validators again on each updateCard, depending on whether the node is Cartesian or joint.
     */
    private final WaypointNodeValidationStrategyProvider validationStrategyProvider;

    private NumberField timeField;
    private NumberField speedField;
    private NumberField accelerationField;
    private JLabel accelerationLabel;
    private JPanel moveOptionsPanel;
    private JRadioButton sharedRadioButton;
    private JRadioButton speedAccelerationRadioButton;
    private JRadioButton timeRadioButton;

    @Inject
    public AdvancedPositionOptionsPanel(
            final WaypointNodeValidationStrategyProvider waypointNodeValidationStrategyProvider) {

        validationStrategyProvider = waypointNodeValidationStrategyProvider;
        // initComponents reads validationStrategyProvider for the time field, so the provider must
        // be assigned before this call.
        initComponents();
    }

    @Override
    public Object exit() {
        return super.exit();
    }

    /**
     * Takes the node off of the object passed in to set the
     * internal class variable and update the view.
     */
    @CompoundProgramChange
    @Override
    public void enter(final Object o) {
        // Any other argument keeps the previously set node, and updateCard redraws that node.
        if (o instanceof PositionNode) {
            setPositionNode((PositionNode) o);
        }
        updateCard();
    }

    /**
     * The branches are checked in order, so the shared flag wins over the time flag. A
     * process-move node whose time flag is set shows Shared, because it cannot do a time-based
     * move.
     */
    public void updateCard() {
        // choose one of following options by pressing corresponding button
        if (positionNode.isUsingSharedParameters()) {
            // setSelected fires the button's item listener when its state changes, so the handlers
            // below can run inside updateCard. Each handler compares against the node's flags
            // first, so re-selecting the mode already stored writes nothing.
            sharedRadioButton.setSelected(true);// Use Shared Parameters option
        }
        else if (positionNode.isSpecifyNextMotionTime() && !positionNode.isProcessMoveNode()) {
            timeRadioButton.setSelected(true);// Time option
        }
        else if (positionNode.isSpecifyNextMotionTime() && positionNode.isProcessMoveNode()) {
            // process nodes can't do a time based move
            sharedRadioButton.setSelected(true);// Use Shared Parameters option            
        }
        else {
            // default case where none of the other parameters are set is
            // acceleration & speed
            speedAccelerationRadioButton.setSelected(true);// Speed, Acceleration option
        }

        // The stored time is shown in every mode, even when the time field ends up disabled.
        timeField.setText(oneDecimal.format(positionNode.getNextMotionTime()));
        // Runs before the enable lines that follow, so for a non-process node the time field's
        // final state comes from the radio selection. For a process node the time button stays
        // disabled.
        setTimeVisibility();
        
        // enable only fields according to selected radio button
        timeField.setEnabled(timeRadioButton.isSelected());
        // Speed and acceleration are enabled together, and only in the speed/acceleration mode; in
        // Shared mode all three fields are disabled.
        speedField.setEnabled(speedAccelerationRadioButton.isSelected());
        accelerationField.setEnabled(speedAccelerationRadioButton.isSelected());

        // setting move Option Panel
        if (positionNode.isCartesian()) {
            // Cartesian nodes are labelled as tool motion in mm/s and mm/s², with Cartesian limit
            // validators; joint nodes use deg/s and deg/s² with joint limit validators.
            speedAccelerationRadioButton.setText(LanguagePack.getTextResource().toolSpeed());
            speedField.setUnit(Units.getText().unitMmS());           
            speedField.setErrorValidationStrategy(validationStrategyProvider.getCartesianJointSpeedLimitValidator());
            
            accelerationLabel.setText(LanguagePack.getTextResource().toolAcceleration());
            accelerationField.setUnit(Units.getText().unitMmS2());            
            accelerationField.setErrorValidationStrategy(validationStrategyProvider.getCartesianJointAccelerationLimitValidator());
        }
        else {
            speedAccelerationRadioButton.setText(LanguagePack.getTextResource().jointSpeed());
            speedField.setUnit(Units.getText().unitDegS());
            speedField.setErrorValidationStrategy(validationStrategyProvider.getJointSpeedLimitValidator());
            
            accelerationLabel.setText(LanguagePack.getTextResource().jointAcceleration());
            accelerationField.setUnit(Units.getText().unitDegS2());
            accelerationField.setErrorValidationStrategy(validationStrategyProvider.getJointAccelerationLimitValidator());
        }

        // Filled last, so the field values are written after their units and validators match the
        // node's move type.
        SpeedFieldParser.update(speedField, positionNode);
        AccelerationFieldParser.update(accelerationField, positionNode);
    }

    public void setPositionNode(final PositionNode positionNode) {
        this.positionNode = positionNode;
    }

    /**
     * If the current node is a process move node, the time option
     * is not editable.
     */
    private void setTimeVisibility() {
        // With no node the time option is treated as unavailable, the same as for a process-move
        // node.
        final boolean showTimeOption = (positionNode == null) ? false : !positionNode.isProcessMoveNode();
       
        // enable or disable the time option
        timeField.setEnabled(showTimeOption);
        timeRadioButton.setEnabled(showTimeOption);
    }

    private void initComponents() {
        // Makes the three options mutually exclusive. Selecting one deselects the previous button,
        // whose listener gets a DESELECTED event that the handlers ignore.
        final ButtonGroup speedTimeButtonGroup = new ButtonGroup();
        moveOptionsPanel = new JPanel();
        timeField = new NumberField();
        timeField.setUnit(Units.getText().unitS());
        timeField.setErrorValidationStrategy(validationStrategyProvider.getTimeValidator());
        speedField = new NumberField();
        speedField.setUnit(Units.getText().unitMmS());
        accelerationField = new NumberField();
        accelerationField.setUnit(Units.getText().unitMmS2());
        accelerationLabel = new JLabel();
        speedAccelerationRadioButton = new JRadioButton();
        sharedRadioButton = new JRadioButton();

        //======== this ========
        setLayout(new BorderLayout());

        //---- timeField ----
        timeField.setHorizontalAlignment(SwingConstants.TRAILING);
        // These starting texts are replaced when enter calls updateCard.
        timeField.setText("0.0");
        timeField.setName(WaypointCard.TIME_FIELD);
        timeField.setMinimumSize(new Dimension(70, 15));
        timeField.setPreferredSize(new Dimension(107, 15));
        // The field's action event commits the typed time to the node.
        timeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                timeFieldActionPerformed();
            }
        });

        //---- speedField ----
        speedField.setHorizontalAlignment(SwingConstants.TRAILING);
        speedField.setName(WaypointCard.SPEED_FIELD);
        speedField.setText("50.0");
        speedField.setMinimumSize(new Dimension(40, 19));
        speedField.setPreferredSize(new Dimension(107, 19));
        speedField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                speedFieldActionPerformed();
            }
        });

        //---- accelerationField ----
        accelerationField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelerationField.setName(WaypointCard.ACCELERATION_FIELD);
        accelerationField.setText("500.0");
        accelerationField.setMinimumSize(new Dimension(40, 19));
        accelerationField.setPreferredSize(new Dimension(107, 19));
        accelerationField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                accelerationFieldActionPerformed();
            }
        });

        //---- timeRadioButton ----
        timeRadioButton = new JRadioButton();
        // The button is created here rather than with the others, but before it is added to the
        // group and the layout.
        timeRadioButton.setName(WaypointCard.TIME_OPTION);
        timeRadioButton.setText(LanguagePack.getTextResource().Time());
        timeRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                timeRadioButtonItemStateChanged(e);
            }
        });
        speedTimeButtonGroup.add(timeRadioButton);

        //---- accelerationLabel ----
        accelerationLabel.setText(LanguagePack.getText("Tool_Acceleration"));

        //---- speedTimeButtonGroup ----
        speedTimeButtonGroup.add(speedAccelerationRadioButton);

        //---- speedAccelerationRadioButton ----
        speedAccelerationRadioButton.setName(WaypointCard.SPEED_AND_ACCELERATION_OPTION);
        speedAccelerationRadioButton.setText(LanguagePack.getTextResource().toolSpeed());
        speedAccelerationRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                speedAccelerationRadioButtonItemStateChanged(e);
            }
        });

        //---- sharedRadioButton ----
        speedTimeButtonGroup.add(sharedRadioButton);

        //---- sharedRadioButton ----
        sharedRadioButton.setName(WaypointCard.SHARED_PARAMETERS_OPTION);
        sharedRadioButton.setText(LanguagePack.getTextResource().useSharedParameters());
        sharedRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                sharedRadioButtonItemStateChanged(e);
            }
        });

        //======== moveOptionsPanel ========
        {
            // Fixed pixel positions: buttons at x 0, fields at x 168, rows 30 px apart starting at
            // y 5. A width or height of -1 uses the component's preferred size.
            moveOptionsPanel.setLayout(new AbsoluteLayout());
            moveOptionsPanel.add(timeRadioButton, new AbsoluteConstraints(0, 5, -1, -1));
            moveOptionsPanel.add(timeField, new AbsoluteConstraints(168, 5, -1, 25));
            moveOptionsPanel.add(speedAccelerationRadioButton, new AbsoluteConstraints(0, 35, -1, -1));
            moveOptionsPanel.add(speedField, new AbsoluteConstraints(168, 35, -1, 25));
            // x 26 indents the label under the speed button's text, and y 70 lines it up with the
            // acceleration field at y 65.
            moveOptionsPanel.add(accelerationLabel, new AbsoluteConstraints(26, 70, -1, -1));
            moveOptionsPanel.add(accelerationField, new AbsoluteConstraints(168, 65, -1, 25));
            moveOptionsPanel.add(sharedRadioButton, new AbsoluteConstraints(0, 95, -1, -1));
        }
        // PAGE_START keeps the options at the top at their preferred height instead of stretching
        // them over the card.
        add(moveOptionsPanel, BorderLayout.PAGE_START);
    }

    /**
     * Only sets the shared flag and leaves the time flag as it is. Switching from Time to Shared
     * keeps isSpecifyNextMotionTime true, and updateCard still shows Shared because it checks the
     * shared flag first.
     */
    @CompoundProgramChange
    void sharedRadioButtonItemStateChanged(final ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // checking for positionNode.isUsingSharedParameters is to avoid situation when selecting same radio button causes data to inappropriately update
            if (!positionNode.isUsingSharedParameters()) {
                positionNode.setUsingSharedParameters(true);
                positionNode.updateExecutionFlowGraph();
                updateCard();// apply changes to data state to card state
            }
        }
    }

    @CompoundProgramChange
    void speedAccelerationRadioButtonItemStateChanged(final ItemEvent evt) {
        // Clears both flags, rebuilding the graph once per flag that changes. Coming from Shared
        // gives one rebuild; from Time with both flags set, two. The card is redrawn even when
        // neither flag changed.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // A change of the shared flag or of the time flag rebuilds the execution flow graph.
            if (positionNode.isUsingSharedParameters()) {
                positionNode.setUsingSharedParameters(false);
                positionNode.updateExecutionFlowGraph();
            }
            if (positionNode.isSpecifyNextMotionTime()) {
                positionNode.setSpecifyNextMotionTime(false);
                positionNode.updateExecutionFlowGraph();
            }
            updateCard();
        }
    }

    @CompoundProgramChange
    void timeRadioButtonItemStateChanged(final ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // A process-move node never gets here from a click, because setTimeVisibility disables
            // this button for it.
            if (positionNode.isUsingSharedParameters()) {
                positionNode.setUsingSharedParameters(false);
                positionNode.updateExecutionFlowGraph();
            }
            // The graph is rebuilt only when a flag actually changes.
            if (!positionNode.isSpecifyNextMotionTime()) {
                positionNode.setSpecifyNextMotionTime(true);
                positionNode.updateExecutionFlowGraph();
            }
            updateCard();// apply changes to data state to card state
        }
    }

    @CompoundProgramChange
    void accelerationFieldActionPerformed() {
        // Reading the text, checking it and storing it on the node are left to
        // AccelerationFieldParser. The flow graph is not rebuilt here, unlike for a time change.
        AccelerationFieldParser.parse(accelerationField, positionNode);
    }

    @CompoundProgramChange
    void speedFieldActionPerformed() {
        SpeedFieldParser.parse(speedField, positionNode);
    }

    @CompoundProgramChange
    void timeFieldActionPerformed() {
        // The graph is rebuilt on every commit, even if the parsed time equals the stored one.
        final double nextMotionTime = PrimitiveUtils.parseDouble(timeField.getText());
        positionNode.setNextMotionTime(nextMotionTime);
        positionNode.updateExecutionFlowGraph();
    }
}
