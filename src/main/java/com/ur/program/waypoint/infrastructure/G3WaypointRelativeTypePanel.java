/*
 * Edits a relative waypoint, whose motion is the difference between a From and a To joint position
 * held by one WaypointNode. enter() stores the node, enables each move button only when its
 * position exists and is defined, and fills two labels with the distance and angle between the
 * points, or with undefined messages when the distance is NaN. The set buttons flag which point is
 * being taught through isGettingFromPosition before handing the node to MoveTab. The move buttons
 * compare the live joint position with the target and either stack AutoMoveTab or report that the
 * robot is already there.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.swing.CardPanel;
import com.ur.swing.units.Units;
import com.ur.util.logging.Log;
import com.ur.view.help.HelpLoader;

import gui.program.WaypointNode;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel allowing to edit a relative waypoint, meaning the difference between a
 * From and To point.
 * 
 */
public class G3WaypointRelativeTypePanel extends CardPanel {

	/**
	 * Shared link view, updated on every enter() and placed at the top of the header.
	 */
	private final LinkWaypointView linkWaypointView;

	private DecimalFormat decimalFormat = new DecimalFormat("###0.0"); // Format
																		// a
																		// number
																		// to
																		// 1
																		// decimal
																		// point
	private WaypointNode waypointNode = null;
	private JLabel angleLabel;
	private JLabel distanceLabel;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JButton moveToFromPosButton;
	private JButton moveToToPosButton;
	private JButton setFromPosButton;
	private JButton setToPosButton;

	/**
	 * Builds the layout first, then registers the help id on the finished panel.
	 */
	@Inject
	public G3WaypointRelativeTypePanel(LinkWaypointView linkWaypointView) {
		this.linkWaypointView = linkWaypointView;
		initComponents();
		assignHelpIds();
	}

	private void assignHelpIds() {
		HelpLoader.assignHelpId(this, "gui:command_waypoint_relative");
	}

	@Override
	public void enter(Object o) {
		// Other argument types leave the previously stored node in place.
		if (o instanceof WaypointNode) {
			this.waypointNode = (WaypointNode) o;
		}

		// Runs before the null check, so the link view is updated even when no node is stored.
		linkWaypointView.update(waypointNode);

		if (waypointNode == null) {
			Log.error("WaypointRelativeTypePanel.enter() Error: waypointNode is null");
			return;
		}

		// The From move button needs a From vector that is both present and defined.
		if ((waypointNode.getRelativeFromJointPositionVector() != null)
				&& !waypointNode.getRelativeFromJointPositionVector().isUndefined()) {
			moveToFromPosButton.setEnabled(true);
		} else {
			moveToFromPosButton.setEnabled(false);
		}

		// Same rule for the To point, using the node's own joint vector.
		if ((waypointNode.getJointPositionVector() != null) && !waypointNode.getJointPositionVector().isUndefined()) {
			moveToToPosButton.setEnabled(true);
		} else {
			moveToToPosButton.setEnabled(false);
		}

		// Get the distance between two points
		double distance = waypointNode.getDistanceBetweenPoints();

		// A NaN distance means it cannot be computed; both labels then show undefined texts and
		// the angle is not read.
		if (Double.isNaN(distance)) {
			distanceLabel.setText(LanguagePack.getTextResource().distanceIsUndefined());
			angleLabel.setText(LanguagePack.getTextResource().angleIsUndefined());
		} else {
			// Convert from radians to degrees to have a more readable value
			String measuredAngleBetweePoints = decimalFormat
					.format(waypointNode.getAngleBetweenPoints() * 180 / Math.PI);
			// The distance is in metres and is converted by Units.convert_from_m before being
			// shown with the millimetre unit text.
			distanceLabel.setText(LanguagePack.getTextResource().measuredDistance(Units.convert_from_m(distance),
					Units.getText().unitMm()));
			angleLabel.setText(LanguagePack.getTextResource().measuredAngle(measuredAngleBetweePoints,
					Units.getText().unitDegrees()));
		}
	}

	@Override
	public Object exit() {
		return super.exit();
	}

	/**
	 * jPanel9 holds the header (link view and description) at the top and jPanel3 below it, with
	 * the From/To boxes in the centre and the distance and angle labels on the east side.
	 */
	private void initComponents() {
		jPanel9 = new JPanel();
		jPanel4 = new JPanel();
		jLabel1 = new JLabel();
		jPanel3 = new JPanel();
		jPanel5 = new JPanel();
		distanceLabel = new JLabel();
		angleLabel = new JLabel();
		jPanel6 = new JPanel();
		jPanel1 = new JPanel();
		jPanel7 = new JPanel();
		setFromPosButton = new JButton();
		moveToFromPosButton = new JButton();
		jPanel2 = new JPanel();
		jPanel8 = new JPanel();
		setToPosButton = new JButton();
		moveToToPosButton = new JButton();

		setLayout(new BorderLayout());

		jPanel9.setLayout(new BorderLayout());

		JPanel linkPanel = new JPanel();
		linkPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.X_AXIS));
		linkPanel.add(linkWaypointView);
		// A fixed 300-pixel strut after the link view.
		linkPanel.add(Box.createHorizontalStrut(300));

		// RelativePosition
		jLabel1.setText(LanguagePack.getTextResource()
				.relativeMotionGivenByTheDifferenceBetweenFromAndToPositions());
		jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

		jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));
		jPanel4.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel jPanel10 = new JPanel(new BorderLayout());
		jPanel10.add(linkPanel, BorderLayout.PAGE_START);
		jPanel10.add(jLabel1, BorderLayout.LINE_START);
		jPanel4.add(jPanel10, BorderLayout.LINE_START);

		jPanel9.add(jPanel4, BorderLayout.NORTH);

		jPanel3.setLayout(new BorderLayout(10, 0));

		jPanel5.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Four rows, of which the distance and angle labels fill the first two.
		jPanel5.setLayout(new GridLayout(4, 1, 10, 10));

		distanceLabel.setText("100 mm");

		jPanel5.add(distanceLabel);

		angleLabel.setText("60 deg");
		jPanel5.add(angleLabel);

		jPanel3.add(jPanel5, BorderLayout.EAST);

		// One row of two equal cells: From box on the left, To box on the right.
		jPanel6.setLayout(new GridLayout(1, 2, 10, 0));

		jPanel1.setBorder(BorderFactory.createTitledBorder(LanguagePack.getTextResource().fromPoint()));

		jPanel7.setLayout(new GridLayout(2, 1, 10, 10));

		setFromPosButton.setText(LanguagePack.getTextResource().setThisPoint());
		setFromPosButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setFromPosButtonActionPerformed(evt);
			}
		});

		jPanel7.add(setFromPosButton);

		moveToFromPosButton.setText(LanguagePack.getTextResource().moveRobotHere());
		moveToFromPosButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveToFromPosButtonActionPerformed(evt);
			}
		});

		jPanel7.add(moveToFromPosButton);

		jPanel1.add(jPanel7);

		jPanel6.add(jPanel1);

		jPanel2.setBorder(BorderFactory.createTitledBorder(LanguagePack.getTextResource().toPoint()));

		jPanel8.setLayout(new GridLayout(2, 1, 10, 10));

		setToPosButton.setText(LanguagePack.getTextResource().setThisPoint());
		setToPosButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setToPosButtonActionPerformed(evt);
			}
		});

		jPanel8.add(setToPosButton);

		moveToToPosButton.setText(LanguagePack.getTextResource().moveRobotHere());
		moveToToPosButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveToToPosButtonActionPerformed(evt);
			}
		});

		jPanel8.add(moveToToPosButton);

		jPanel2.add(jPanel8);

		jPanel6.add(jPanel2);

		jPanel3.add(jPanel6, BorderLayout.CENTER);

		jPanel9.add(jPanel3, BorderLayout.CENTER);

		add(jPanel9, BorderLayout.NORTH);
	}

	private void moveToToPosButtonActionPerformed(ActionEvent evt) {

		JointPositionVector currentPosition = RobotState.getLatestRobotState().jointPosition;

		// Outside a tolerance of 0.005 the To joint vector is sent to AutoMoveTab; otherwise only
		// a message is shown.
		if (!currentPosition.epsilonEquals(waypointNode.getJointPositionVector(), 0.005)) {
			stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getJointPositionVector());
		} else {
			URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
		}
	}

	private void setFromPosButtonActionPerformed(ActionEvent evt) {
		// Flag set to true before MoveTab receives the node, marking the From point as the one
		// being taught.
		waypointNode.isGettingFromPosition = true;
		stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
	}

	private void moveToFromPosButtonActionPerformed(ActionEvent evt) {
		JointPositionVector currentPosition = RobotState.getLatestRobotState().jointPosition;

		// Same check as the To move, against the From joint vector.
		if (!currentPosition.epsilonEquals(waypointNode.getRelativeFromJointPositionVector(), 0.005)) {
			stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getRelativeFromJointPositionVector());
		} else {
			URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
		}
	}

	private void setToPosButtonActionPerformed(ActionEvent evt) {
		// Flag set to false so the position taught in MoveTab is used as the To point.
		waypointNode.isGettingFromPosition = false;
		stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
	}
}
