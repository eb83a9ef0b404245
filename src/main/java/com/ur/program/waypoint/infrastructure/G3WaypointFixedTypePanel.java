/*
 * Shows a waypoint with a fixed position as a card with a 3D robot view (or a "?" placeholder when
 * undefined), a link view and three buttons: teach the waypoint, edit its pose, or move the robot
 * to it. enter() binds the WaypointNode, refreshes the link view, picks the card and queues a
 * canvas update to the node's joint angles; exit() hides the canvas and clears the node. The move
 * button compares the live joint position with the waypoint and, when they differ, stacks
 * AutoMoveTab with either the Cartesian pose or the joint vector.
 */
package com.ur.program.waypoint.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.BUTTON_ROW;
import static com.ur.swing.FormBuilder.PanelConstraints.INDENT;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_ROWS;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.move.poseeditor.PoseEditorPanel;
import com.ur.polyscope.viewfacade.monitor.RunningRobotRequirement;
import com.ur.polyscope.visualizer.ProgramVisualization;
import com.ur.polyscope.visualizer.RobotCanvas3D;
import com.ur.polyscope.visualizer.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.appearance.PositionRobotAppearance;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;

import gui.commandpanels.IEditPoseListener;
import gui.commandpanels.WaypointCard;
import gui.program.WaypointNode;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;
import gui.tools.dialogs.CardLayoutUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class G3WaypointFixedTypePanel extends CardPanel implements IEditPoseListener {

	/**
	 * Card names registered on robotPanel's CardLayout in initComponents and used by enter() to
	 * flip between the robot view and the placeholder.
	 */
	private static final String DEFINED = "defined";
	private static final String UNDEFINED = "undefined";
	private final ViewContext viewContext;
	private PoseEditorPanel poseEditorPanel;
	private final LinkWaypointView linkWaypointView;
	private final RobotCanvas3DFactory robotCanvas3DFactory;
	private final RunningRobotRequirement runningRobotRequirement;
	private RobotCanvas3D robotCanvas3D;
	private ProgramVisualization programVisualizer;
	private WaypointNode positionReference;
	private JButton setWaypoint;
	private JButton editPose;
	private JButton moveRobotHereButton;
	private JPanel robotPanel;

	@Inject
	G3WaypointFixedTypePanel(ViewContext viewContext,
			PoseEditorPanel poseEditorPanel,
			LinkWaypointView linkWaypointView,
			RobotCanvas3DFactory robotCanvas3DFactory, RunningRobotRequirement runningRobotRequirement) {
		this.viewContext = viewContext;
		this.poseEditorPanel = poseEditorPanel;
		this.linkWaypointView = linkWaypointView;
		this.robotCanvas3DFactory = robotCanvas3DFactory;
		this.runningRobotRequirement = runningRobotRequirement;
		initComponents(viewContext, linkWaypointView);
		// Named here rather than in initComponents; the button only exists once initComponents has
		// run.
		moveRobotHereButton.setName(WaypointCard.MOVE_ROBOT_HERE);
	}

	@Override
	public void enter(Object o) {
		positionReference = (WaypointNode) o;
		linkWaypointView.update(positionReference);

		positionReference.getPositionReference();

		// An undefined waypoint has no position to move to, so the button is disabled until the
		// node is defined.
		moveRobotHereButton.setEnabled(!positionReference.isUndefined());

		CardLayoutUtil.flipToCard(robotPanel, positionReference.isUndefined() ? UNDEFINED : DEFINED);
		// Canvas visibility follows the chosen card, so an undefined waypoint never shows the 3D
		// view.
		robotCanvas3D.setVisible(!positionReference.isUndefined());
		
		// The runnable runs later through the canvas queue; the null check covers exit() having
		// cleared positionReference before it runs.
		robotCanvas3D.addQueue(new Runnable() {
			@Override public void run() {
				if (positionReference != null) {
					JointPositionVector jp = positionReference.getActualJointPositionVector();
					robotCanvas3D.setJointAngleVector(jp);
					programVisualizer.clearVisualization();
				}
			}
		});
	}

	@Override
	public Object exit() {
		// Clearing positionReference makes the queued canvas update and the move handler see null
		// after the card is left.
		robotCanvas3D.setVisible(false);
		positionReference = null;
		return super.exit();
	}

	private void initComponents(ViewContext viewContext, LinkWaypointView linkWaypointView) {
		moveRobotHereButton = new JButton(LanguagePack.getTextResource().moveRobotHere());
		moveRobotHereButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveRobotHereButtonActionPerformed(evt);
			}
		});
		setWaypoint = new JButton(LanguagePack.getTextResource().setThisWaypoint());
		setWaypoint.setName(WaypointCard.SET_WAYPOINT);
		setWaypoint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    // Switches to MoveTab with the node only when the running-robot check returns
			    // true.
			    if (runningRobotRequirement.checkAndInformBadState()){
			        stackCurrentCardAndSwitchTo(MoveTab.class,positionReference);
			    }
			}
		});
		editPose = new JButton(LanguagePack.getTextResource().editPose());
		editPose.setName("changeThisWaypointButton");

		editPose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This panel is passed as the IEditPoseListener, and each call builds a new
				// WaypointPoseEditorListener bound to the current node.
				poseEditorPanel.show(positionReference, new WaypointPoseEditorListener(positionReference), G3WaypointFixedTypePanel.this);
			}
		});

		robotCanvas3D = robotCanvas3DFactory.build(new PositionRobotAppearance());
		// The visualizer wraps the same canvas, so clearVisualization() in enter() acts on the
		// canvas shown here.
		programVisualizer = new ProgramVisualization(robotCanvas3D);

		JPanel robotCanvasPanel = new JPanel(new BorderLayout());
		robotCanvasPanel.add(robotCanvas3D, BorderLayout.CENTER);
		
		robotPanel = new JPanel(new CardLayout());
		robotPanel.setBorder(BorderFactory.createEtchedBorder());
		robotPanel.add(robotCanvasPanel, DEFINED);
		robotPanel.add(new UndefinedImagePlaceHolder(), UNDEFINED);
		// Robot card spans two columns and five rows on the left; link view and the three buttons
		// are stacked to its right.
		viewContext.createFormBuilder()
				.component(robotPanel, SPAN_2_COLUMNS, SPAN_5_ROWS)
				.component(linkWaypointView,SPAN_3_COLUMNS, INDENT).spacer().
					end().end()
				.spacer(2)
				.component(setWaypoint, SPAN_3_COLUMNS, INDENT, BUTTON_ROW)
					.end()
				.end()
				.spacer(2)
				.component(editPose, SPAN_3_COLUMNS, INDENT, BUTTON_ROW)
					.end(2)
				.component(moveRobotHereButton, SPAN_2_COLUMNS)
					.end()
				.setOnPanel(this);
	}	
		
	private void moveRobotHereButtonActionPerformed(ActionEvent evt) {
		// Snapshot of the latest reported joint positions, taken before the waypoint is checked.
		JointPositionVector currentPosition = new JointPositionVector(RobotState.getLatestRobotState().jointPosition);

		// Null covers a click after exit(); undefined waypoints only get a message and no move.
		if ((positionReference == null || positionReference.isUndefined())) {
			URDialogCreator.showMessageDialog(LanguagePack.getTextResource().undefinedPosition());
			return;
		}

		JointPositionVector updatedJointPosition = positionReference.getActualJointPositionVector();
		// Within a tolerance of 0.005 the robot counts as already there and no move tab is opened.
		if (currentPosition.epsilonEquals(updatedJointPosition, 0.005)) {
			URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
		} else {
			boolean performMoveL = shouldPerformAMoveL(currentPosition);
			// AutoMoveTab gets the Cartesian pose for a linear move, otherwise the waypoint's
			// joint vector for a joint move.
			stackCurrentCardAndSwitchTo(AutoMoveTab.class, performMoveL ? positionReference.getPose() : updatedJointPosition);
		}
	}

	/**
	 * Returns true only for a Cartesian waypoint that HMC reports reachable by a linear move from
	 * currentPosition to its pose; every other case returns false.
	 */
	private boolean shouldPerformAMoveL(JointPositionVector currentPosition) {
		boolean performMoveL = false;
		if (positionReference instanceof WaypointNode) {
			if (positionReference.isCartesian()) {
				performMoveL = new HMC().canBeReachByMoveL(positionReference.getPose(), currentPosition, positionReference.getActualJointPositionVector());
			}
		}
		return performMoveL;
	}

	@Override
	public void handlePoseEdit() {
		// Hides the canvas before the pose editor is shown again for the same node.
		robotCanvas3D.setVisible(false);
		poseEditorPanel.show(positionReference, new WaypointPoseEditorListener(positionReference), this);
	}

	/**
	 * Large bold centred "?" label shown on the UNDEFINED card.
	 */
	private class UndefinedImagePlaceHolder extends JLabel {
		public UndefinedImagePlaceHolder() {
			super("?");
			setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.HUGE));
			setHorizontalAlignment(JLabel.CENTER);
			setAlignmentX(Component.LEFT_ALIGNMENT);
		}
	}
}
