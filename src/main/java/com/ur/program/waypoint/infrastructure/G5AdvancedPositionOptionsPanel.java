/*
 * Shows and edits how a position node's motion is timed: shared parameters, its own speed and
 * acceleration, or a set time to the next motion. enter stores the node and calls updateCard,
 * which copies the node's flags into three grouped radio buttons, switches the speed and
 * acceleration fields between Cartesian and joint units and validators, and enables only the
 * fields the chosen option uses. The radio item listeners write the chosen mode back to the node,
 * rebuild its execution flow graph and refresh the card. The number field actions pass typed
 * values to the node, so a node must be set before any listener fires.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.i18n.TextResource;
import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.util.logging.Log;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.AccelerationFieldParser;
import gui.commandpanels.SpeedFieldParser;
import gui.commandpanels.WaypointCard;
import gui.program.PositionNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.aspectj.lang.JoinPoint;

class G5AdvancedPositionOptionsPanel extends CardPanel {

	/**
	 * Null until enter or setPositionNode supplies a node; while it is null, updateCard logs and
	 * changes nothing.
	 */
	private PositionNode positionNode = null;
	/**
	 * Static, so every panel shares it; it prints at most one decimal, so 2.0 shows as 2 and 1.25
	 * shows as 1.2 under DecimalFormat's default half-even rounding.
	 */
	private static DecimalFormat oneDecimal = new DecimalFormat("0.#");

	private final ViewContext view;

	private JLabel accelerationLabel;
	private JRadioButton sharedRadioButton;
	private JRadioButton speedAccelerationRadioButton;
	private JRadioButton timeRadioButton;
	private NumberField accelerationField;
	private NumberField speedField;
	private NumberField timeField;
	private final WaypointNodeValidationStrategyProvider validationStrategyProvider;

	@Inject
	public G5AdvancedPositionOptionsPanel(ViewContext view, WaypointNodeValidationStrategyProvider waypointNodeValidationStrategyProvider) {
		this.view = view;
		this.validationStrategyProvider = waypointNodeValidationStrategyProvider;
		initComponents();
	}

	@Override
	public Object exit() {
		return super.exit();
	}

	@CompoundProgramChange
	@Override
	public void enter(Object object) {
		// Any other object leaves the previous node in place, but the card is still refreshed from
		// that node.
		if (object instanceof PositionNode) {
			setPositionNode((PositionNode) object);
		}
		updateCard();
	}

	public void updateCard() {
		if (positionNode == null || positionNode.getMotionDefiningNode() == null) {
			Log.error("You must set a positionNode in AdvancedPositionOptionsPanel.");
			return;
		}

		// Calling setSelected here fires the item listeners. Those listeners change the node only
		// when its flags differ from the selection, so this refresh does not loop on itself.
		if (positionNode.isUsingSharedParameters()) {
			sharedRadioButton.setSelected(true);
		} else if (positionNode.isSpecifyNextMotionTime()) {
			// A process move node that has the time flag shows the shared option instead. If that
			// changes the button state, fireUseSharedParameters then switches the node to shared
			// parameters.
			if (positionNode.isProcessMoveNode()) {
				sharedRadioButton.setSelected(true);
			} else {
				timeRadioButton.setSelected(true);
			}
		} else {
			speedAccelerationRadioButton.setSelected(true);
		}

		// The time is written whatever option is selected, so switching to time mode later shows
		// the stored value.
		timeField.setText(oneDecimal.format(positionNode.getNextMotionTime()));
		setTimeVisibility();

		TextResource text = view.getTextResource();
		// For Cartesian nodes the speed and acceleration rows use tool labels, mm/s units and
		// Cartesian limit validators. Joint nodes get joint labels, deg/s units and joint
		// validators.
		if (positionNode.isCartesian()) {
			speedAccelerationRadioButton.setText(text.toolSpeed());
			speedField.setUnit(Units.getText().unitMmS());
			speedField.setErrorValidationStrategy(validationStrategyProvider.getCartesianJointSpeedLimitValidator());
			accelerationLabel.setText(text.toolAcceleration());
			accelerationField.setUnit(Units.getText().unitMmS2());
			accelerationField.setErrorValidationStrategy(validationStrategyProvider.getCartesianJointAccelerationLimitValidator());
		} else {
			speedAccelerationRadioButton.setText(text.jointSpeed());
			speedField.setUnit(Units.getText().unitDegS());
			speedField.setErrorValidationStrategy(validationStrategyProvider.getJointSpeedLimitValidator());
			accelerationLabel.setText(text.jointAcceleration());
			accelerationField.setUnit(Units.getText().unitDegS2());
			accelerationField.setErrorValidationStrategy(validationStrategyProvider.getJointAccelerationLimitValidator());
		}

		// Process move and circle-defining nodes cannot use time mode. The else branch re-enables
		// only the radio button and leaves the field to the lines below.
		if (positionNode.isProcessMoveNode() || positionNode.isCircleDefiningNode()) {
			timeRadioButton.setEnabled(false);
			timeField.setEnabled(false);
		} else {
			timeRadioButton.setEnabled(true);
		}

		// The final enabled state follows the selected option. For example, with speed selected
		// the time field is off and both the speed and acceleration fields are on.
		timeField.setEnabled(timeRadioButton.isSelected());
		speedField.setEnabled(speedAccelerationRadioButton.isSelected());
		accelerationField.setEnabled(speedAccelerationRadioButton.isSelected());
		// Runs after the units and validators have been set for the node's motion type.
		SpeedFieldParser.update(speedField, positionNode);
		AccelerationFieldParser.update(accelerationField, positionNode);
	}

	private void setTimeVisibility() {
		// With no node, both time controls are disabled. Otherwise they are enabled unless the
		// node is a process move. updateCard later overrides the field's state.
		boolean showTimeOption = positionNode == null ? false : !positionNode.isProcessMoveNode();
		timeField.setEnabled(showTimeOption);
		timeRadioButton.setEnabled(showTimeOption);
	}

	private void parseTimeValue() {
		// The parsed value goes straight into the node, and the flow graph is rebuilt after each
		// edit.
		double value = PrimitiveUtils.parseDouble(timeField.getText());
		positionNode.setNextMotionTime(value);
		positionNode.updateExecutionFlowGraph();
	}

	public void setPositionNode(PositionNode positionNode) {
		this.positionNode = positionNode;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		TextResource text = view.getTextResource();
		WidgetFactory factory = view.createWidgetFactory();

		// Each field's action listener forwards to the matching handler method, which parses the
		// field into the current node.
		timeField = factory.createNumberField(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				timeFieldActionPerformed(evt);
			}
		});

		speedField = factory.createNumberField(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				speedFieldActionPerformed(evt);
			}
		});
		speedField.setName(WaypointCard.SPEED_FIELD);

		accelerationField = factory.createNumberField(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				accelerationFieldActionPerformed(evt);
			}
		});
		accelerationField.setName(WaypointCard.ACCELERATION_FIELD);

		sharedRadioButton = new JRadioButton(text.useSharedParameters());
		timeRadioButton = new JRadioButton(text.Time());
		speedAccelerationRadioButton = new JRadioButton(text.toolSpeed());
		accelerationLabel = new JLabel(text.toolAcceleration());
		// The 36-pixel left inset indents the acceleration label under the speed radio button's
		// text.
		accelerationLabel.setBorder(BorderFactory.createEmptyBorder(0, 36, 0, 0));

		// The shared option spans both columns. The speed, acceleration and time rows each pair a
		// label or radio button with its field.
		view.createFormBuilder()
				.component(sharedRadioButton, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
				.component(speedAccelerationRadioButton).component(speedField).end()
				.component(accelerationLabel).component(accelerationField).end()
				.component(timeRadioButton).component(timeField).end()
				.end().groupColumns(2).setOnPanel(this);

		// These defaults show only until updateCard fills the fields from a node.
		timeField.setText("0.0");
		timeField.setName(WaypointCard.TIME_FIELD);

		speedField.setText("50.0");
		speedField.setName(WaypointCard.SPEED_FIELD);

		accelerationField.setText("500.0");
		accelerationField.setName(WaypointCard.ACCELERATION_FIELD);

		timeField.setUnitWidth(55);
		speedField.setUnitWidth(55);
		accelerationField.setUnitWidth(55);

		// The starting units are the Cartesian ones, and updateCard switches to degree units for
		// joint nodes.
		timeField.setUnit(Units.getText().unitS());
		speedField.setUnit(Units.getText().unitMmS());
		accelerationField.setUnit(Units.getText().unitMmS2());

		// One group keeps the three options mutually exclusive. Selecting one deselects another,
		// but the handlers below react only to SELECTED events.
		ButtonGroup speedTimeButtonGroup = new ButtonGroup();
		speedTimeButtonGroup.add(sharedRadioButton);
		sharedRadioButton.setName(WaypointCard.SHARED_PARAMETERS_OPTION);
		sharedRadioButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				fireUseSharedParameters(evt);
			}
		});

		speedTimeButtonGroup.add(timeRadioButton);
		timeRadioButton.setName(WaypointCard.TIME_OPTION);
		timeRadioButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				fireTimeUsed(evt);
			}
		});

		speedTimeButtonGroup.add(speedAccelerationRadioButton);
		speedAccelerationRadioButton.setName(WaypointCard.SPEED_AND_ACCELERATION_OPTION);
		speedAccelerationRadioButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				fireSpeedAndAccelerationUsed(evt);
			}
		});

		timeField.setMode(Mode.PositiveNumbers);
		timeField.setErrorValidationStrategy(validationStrategyProvider.getTimeValidator());
		// The restriction text states a six-hour maximum, which is 6 × 3600 = 21600 seconds.
		timeField.setRestrictionsText(text.maximumNumericValue(TimeUnit.HOURS.toSeconds(6), Units.getText().unitSeconds()));

		speedField.setMode(Mode.PositiveNumbers);
		accelerationField.setMode(Mode.PositiveNumbers);
		setBorder(BorderFactory.createEmptyBorder());
	}

	@CompoundProgramChange
	void fireUseSharedParameters(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED && !positionNode.isUsingSharedParameters()) {
			positionNode.setUsingSharedParameters(true);
			positionNode.updateExecutionFlowGraph();		// update Graph relationships
			updateCard();
		}
	}

	@CompoundProgramChange
	void fireSpeedAndAccelerationUsed(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			// A change of the shared flag or of the time flag rebuilds the graph.
			if (positionNode.isUsingSharedParameters()) {
				positionNode.setUsingSharedParameters(false);
				positionNode.updateExecutionFlowGraph();		// update Graph relationships
			}
			if (positionNode.isSpecifyNextMotionTime()) {
				positionNode.setSpecifyNextMotionTime(false);
				positionNode.updateExecutionFlowGraph();		// update Graph relationships
			}
			updateCard();
		}
	}

	@CompoundProgramChange
	void fireTimeUsed(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			if (positionNode.isUsingSharedParameters()) {
				positionNode.setUsingSharedParameters(false);
				positionNode.updateExecutionFlowGraph();		// update Graph relationships
			}
			if (!positionNode.isSpecifyNextMotionTime()) {
				positionNode.setSpecifyNextMotionTime(true);
				positionNode.updateExecutionFlowGraph();  // update Graph relationships
			}
			updateCard();
		}
	}

	@CompoundProgramChange
	void accelerationFieldActionPerformed(ActionEvent evt) {
		AccelerationFieldParser.parse(accelerationField, positionNode);
	}

	@CompoundProgramChange
	void speedFieldActionPerformed(ActionEvent evt) {
		SpeedFieldParser.parse(speedField, positionNode);
	}

	@CompoundProgramChange
	void timeFieldActionPerformed(ActionEvent evt) {
		parseTimeValue();
	}

	// Bodies run by the AjcClosure classes.
	static final void accelerationFieldActionPerformed_aroundBody8(G5AdvancedPositionOptionsPanel panel, ActionEvent evt, JoinPoint point) {
		// Does the same work as accelerationFieldActionPerformed, reaching the private fields
		// through the panel argument. The event and join point are not used.
		AccelerationFieldParser.parse(panel.accelerationField, panel.positionNode);
	}

	static final void speedFieldActionPerformed_aroundBody10(G5AdvancedPositionOptionsPanel panel, ActionEvent evt, JoinPoint point) {
		// Does the same work as speedFieldActionPerformed for the given panel. The event and join
		// point are not used.
		SpeedFieldParser.parse(panel.speedField, panel.positionNode);
	}

	static final void timeFieldActionPerformed_aroundBody12(G5AdvancedPositionOptionsPanel panel, ActionEvent evt, JoinPoint point) {
		// Does the same work as timeFieldActionPerformed for the given panel. The event and join
		// point are not used.
		panel.parseTimeValue();
	}
}
