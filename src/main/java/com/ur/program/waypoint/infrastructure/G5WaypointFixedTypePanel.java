/*
 * Shows one waypoint as a form column beside a 3D preview area. The form column holds the link
 * view, a Set button and an Edit-pose button. The preview area is a card panel that switches
 * between a "?" label and a robot canvas, with a Move-here button beneath it. enter() takes a
 * WaypointNode and refreshes the link view. For a new node it also picks the card, the button
 * state and the canvas visibility from whether the node is undefined, then queues a canvas update
 * built from the node's joint vector. exit() returns to the placeholder and forgets the node, so
 * the next enter applies everything again. The Set and Move actions stack this card and switch to
 * the move or auto-move tab; Edit hides the canvas and opens the pose editor with a listener bound
 * to the node.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.i18n.impl.TextResourceImpl;
import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.move.poseeditor.G5PoseEditorPanel;
import com.ur.polyscope.move.poseeditor.PoseEditorPanel;
import com.ur.polyscope.viewfacade.monitor.RunningRobotRequirement;
import com.ur.polyscope.visualizer.ProgramVisualization;
import com.ur.polyscope.visualizer.RobotCanvas3D;
import com.ur.polyscope.visualizer.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.appearance.PositionRobotAppearance;
import com.ur.polyscope.visualizer.robot.RobotFactory;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.URFontFactory;
import com.ur.swing.URFontFactoryImpl;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.impl.SwingViewContext;

import gui.commandpanels.IEditPoseListener;
import gui.commandpanels.WaypointCard;
import gui.installation.DummyNamingService;
import gui.installation.services.ProgramLookupServiceImpl;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramUndoRedoService;
import gui.program.WaypointNode;
import gui.program.validation.impl.WaypointNodeValidationStrategyProviderImpl;
import gui.tools.URDialogCreator;
import gui.tools.dialogs.CardLayoutUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class G5WaypointFixedTypePanel extends CardPanel implements IEditPoseListener {

    /**
     * These are the CardLayout keys under which the canvas (SHOW_POSE) and the "?" label
     * (UNDEFINED_POSE) are added to imagePlaceholder; enter and exit flip between them by these
     * keys.
     */
    private static final String SHOW_POSE = "DEFINED";
    private static final String UNDEFINED_POSE = "UNDEFINED";

    /**
     * The canvas is built once in initComponents and reused for every node. It is visible only
     * while a defined node is entered.
     */
    private RobotCanvas3D robotCanvas3D;
    private ProgramVisualization programVisualizer;

    // Panel attributes.
    private PositionReference waypointNode;

    // Widgets.
    private JButton moveRobotHereButton;

    // Injections
    private final WidgetFactory widgetFactory;
    private final RunningRobotRequirement runningRobotRequirement;
    private final LinkWaypointView linkWaypointView;
    private final PoseEditorPanel poseEditorPanel;
    private final RobotCanvas3DFactory robotCanvas3DFactory;
    private final ViewContext viewContext;

    /**
     * This CardLayout panel holds the two preview cards. The "?" label is added first, so it is
     * the card shown before any enter.
     */
    private JPanel imagePlaceholder;

    @Inject
    G5WaypointFixedTypePanel(  ViewContext viewContext,
                             RunningRobotRequirement runningRobotRequirement,
                             LinkWaypointView linkWaypointView,
                             PoseEditorPanel poseEditorPanel,
                             RobotCanvas3DFactory robotCanvas3DFactory) {
        this.viewContext = viewContext;
        // The widget factory must exist before initComponents runs, because it creates all of this
        // panel's buttons.
        widgetFactory =  viewContext.createWidgetFactory();
        this.runningRobotRequirement = runningRobotRequirement;
        this.linkWaypointView = linkWaypointView;
        this.poseEditorPanel = poseEditorPanel;
        this.robotCanvas3DFactory = robotCanvas3DFactory;
        // This call has to come last, because building the components reads every field assigned
        // above.
        initComponents();
    }

    @Override
    public void enter(Object o) {
        // Any argument that is not a WaypointNode fails here with a ClassCastException.
        WaypointNode waypointNode = (WaypointNode) o;
        // The link view is refreshed on every enter, even when the same node is entered again.
        linkWaypointView.update(waypointNode);
        // Entering the same node again keeps the current card, button and canvas state. Because
        // exit nulls the field, entering after an exit always gets past this check.
        if(this.waypointNode == o) {
            return;
        }
        this.waypointNode = waypointNode;
        // An undefined node shows the "?" card; a defined node shows the 3D canvas.
        CardLayoutUtil.flipToCard(imagePlaceholder, this.waypointNode.isUndefined() ? UNDEFINED_POSE : SHOW_POSE);
        moveRobotHereButton.setVisible(true);
        // The button is always shown but only clickable for a defined pose, since there is no
        // target to move to otherwise.
        moveRobotHereButton.setEnabled(!this.waypointNode.isUndefined());
        robotCanvas3D.setVisible(!this.waypointNode.isUndefined());
        // The canvas was just made visible exactly when the node is defined, so the queued update
        // only runs for defined poses.
        if (robotCanvas3D.isVisible()) {
            // Robot state is applied through the canvas queue rather than directly. The entered
            // node is read when the task runs, not when it is queued.
            robotCanvas3D.addQueue(new Runnable() {
                @Override
                public void run() {
                    JointPositionVector actualJointPositionVector = waypointNode.getActualJointPositionVector();
                    // An undefined actual joint vector detaches the robot model from the canvas
                    // instead of posing it.
                    robotCanvas3D.setRobotAttached(!actualJointPositionVector.isUndefined());
                    robotCanvas3D.setJointAngleVector(actualJointPositionVector);
                    // This clears anything left from an earlier program visualization, so only the
                    // waypoint pose is drawn.
                    programVisualizer.clearVisualization();
                }
            });
        }
    }

    @Override
    public Object exit() {
        // Exit always leaves the panel on the placeholder with the canvas hidden, whatever node
        // was shown.
        CardLayoutUtil.flipToCard(imagePlaceholder, UNDEFINED_POSE);
        robotCanvas3D.setVisible(false);
        // Clearing the node makes the next enter apply state again, even for the same node.
        waypointNode = null;
        return super.exit();
    }

    private void initComponents() {
        // Setting the same 270x40 as minimum, maximum and preferred size pins the Move-here button
        // to that size under any layout.
        Dimension buttonSize = new Dimension(270, 40);

        // Move robot here button.
        moveRobotHereButton = widgetFactory.createButton(new MoveRobotToWaypoint(viewContext.getTextResource(TextResource.class), runningRobotRequirement));
        moveRobotHereButton.setMaximumSize(buttonSize);
        moveRobotHereButton.setMinimumSize(buttonSize);
        moveRobotHereButton.setPreferredSize(buttonSize);

        // Set waypoint Button.
        JButton setWaypoint = widgetFactory.createButton(new SetPositionAction(viewContext.getTextResource(TextResource.class)));

        // This button uses the com.ur.i18n TextResource rather than the program one, and it
        // receives this panel as its edit-pose listener.
        final JButton editPoseButton = widgetFactory.createButton(new EditPoseAction(viewContext.getTextResource(com.ur.i18n.TextResource.class), this));

        // Robot three dimension image
        robotCanvas3D = robotCanvas3DFactory.build(new PositionRobotAppearance());
        // The visualizer draws on the shared canvas; it is cleared here and again in every queued
        // enter update.
        programVisualizer = new ProgramVisualization(robotCanvas3D);
        programVisualizer.clearVisualization();
        // The canvas stays hidden until enter receives a defined node.
        robotCanvas3D.setVisible(false);
        robotCanvas3D.setPreferredSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);
        robotCanvas3D.setMaximumSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);

        // Image placeholder
        imagePlaceholder = new JPanel(new CardLayout());
        imagePlaceholder.setBorder(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 3));
        imagePlaceholder.setPreferredSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);
        imagePlaceholder.setMaximumSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);
        imagePlaceholder.add(new UndefinedImagePlaceHolder(), UNDEFINED_POSE);
        // The canvas card is reached only through flipToCard with SHOW_POSE.
        imagePlaceholder.add(robotCanvas3D, SHOW_POSE);

        // Add 3d Panel
        JPanel rightSide = new JPanel(new BorderLayout(10, 10));
        rightSide.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        // The right column is fixed to the canvas width and 250 px high; the preview frame in main
        // is also 250 px high.
        rightSide.setMaximumSize(new Dimension(G5WaypointCard.ROBOT_3D_IMAGE_SIZE.width, 250));
        rightSide.setMinimumSize(new Dimension(G5WaypointCard.ROBOT_3D_IMAGE_SIZE.width, 250));
        rightSide.setPreferredSize(new Dimension(G5WaypointCard.ROBOT_3D_IMAGE_SIZE.width, 250));
        rightSide.add(imagePlaceholder, BorderLayout.CENTER);
        rightSide.add(moveRobotHereButton, BorderLayout.SOUTH);

        // Main panel
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The link view, the Set button and the Edit-pose button are added to the form in that
        // order.
        JPanel buttonsPanel = viewContext.createFormBuilder().
                component(linkWaypointView).end().end().
                component(setWaypoint , FormBuilder.PanelConstraints.BUTTON_ROW).end().end().
                component(editPoseButton , FormBuilder.PanelConstraints.BUTTON_ROW).end().
                getPanel();
        // The struts give 75 px outer margins and a 30 px gap between the button column and the 3D
        // column.
        add(Box.createHorizontalStrut(75));
        add(buttonsPanel); // Button Panel
        add(Box.createHorizontalStrut(30));
        add(rightSide); // Add 3d panel.
        add(Box.createHorizontalStrut(75));
    }

    /**
     * Returns true only when the node is a WaypointNode flagged Cartesian and HMC reports that its
     * pose can be reached by a linear move from currentPosition to the node's joint vector. In
     * every other case it returns false, and the robot is moved by joint target instead.
     */
    private boolean shouldPerformAMoveL(JointPositionVector currentPosition) {
        boolean performMoveL = false;
        if(waypointNode instanceof WaypointNode && ((WaypointNode) waypointNode).isCartesian()) {
            HMC hmc = new HMC();
            performMoveL = hmc.canBeReachByMoveL(waypointNode.getPose(), currentPosition, waypointNode.getActualJointPositionVector());
        }
        return performMoveL;
    }

    @Override
    public void handlePoseEdit() {
        // The canvas is hidden before the editor opens. A later enter of the same node returns
        // early and does not show it again.
        robotCanvas3D.setVisible(false);
        poseEditorPanel.show(waypointNode, new G5WaypointPoseEditorListener(waypointNode), this);
    }

    private class SetPositionAction extends AbstractActionDefinition {

        public SetPositionAction(TextResource textResource) {
            putValue(Action.NAME, textResource.set());
            putValue("Function", ActionDefinition.Function.PRIMARY);
            putValue("InternalName", WaypointCard.SET_WAYPOINT);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The switch to MoveTab happens only when checkAndInformBadState returns true;
            // otherwise nothing else is done.
            if (runningRobotRequirement.checkAndInformBadState()) {
                // The current card is stacked and the MoveTab receives the entered node as its
                // reference.
                stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
            }
        }
    }

    private class MoveRobotToWaypoint extends AbstractActionDefinition {

        /**
         * This holds the requirement passed to the constructor and shadows the outer panel's field
         * of the same name.
         */
        private final RunningRobotRequirement runningRobotRequirement;

        public MoveRobotToWaypoint(TextResource textResource, RunningRobotRequirement runningRobotRequirement) {
            this.runningRobotRequirement = runningRobotRequirement;
            putValue(Action.NAME, textResource.moveRobotHere());
            putValue("Function", ActionDefinition.Function.SECONDARY);
            putValue("InternalName", WaypointCard.MOVE_ROBOT_HERE);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (runningRobotRequirement.checkAndInformBadState()) {
                // The comparison uses the joint positions from the latest robot state snapshot.
                JointPositionVector currentPosition = new JointPositionVector(RobotState.getLatestRobotState().jointPosition);
                JointPositionVector updatedJointPosition = waypointNode.getActualJointPositionVector();
                // If every joint is within the 0.005 tolerance, only a message is shown and no
                // move is started.
                if (currentPosition.epsilonEquals(updatedJointPosition, 0.005)) {
                    URDialogCreator.showMessageDialog(viewContext.getTextResource().robotIsAlreadAtThisWaypoint());
                } else {
                    boolean performMoveL = shouldPerformAMoveL(currentPosition);
                    // The auto-move tab gets the Cartesian pose when a linear move is possible,
                    // and the joint vector otherwise.
                    stackCurrentCardAndSwitchTo(AutoMoveTab.class,
                            performMoveL ? waypointNode.getPose() : updatedJointPosition);
                }
            }
        }
    }


    /**
     * This "?" label fills the preview area while the node's pose is undefined.
     */
    private class UndefinedImagePlaceHolder extends JLabel {
        public UndefinedImagePlaceHolder() {
            super("?");
            setBorder(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 3));
            setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.HUGE));
            setHorizontalAlignment(SwingConstants.CENTER);
            setPreferredSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);
            setMaximumSize(G5WaypointCard.ROBOT_3D_IMAGE_SIZE);
            setAlignmentX(JLabel.LEFT_ALIGNMENT);
        }
    }

    /**
     * Builds the panel standalone in a frame with mostly null collaborators. No node is entered,
     * so only the layout and the "?" card are shown.
     */
    public static void main(String[] args) throws UnsupportedLookAndFeelException {
        ViewContext viewContext = new SwingViewContext(new URFontFactoryImpl(), new SwingWidgetFactory(), new Builder() {
            @Override
            public <T> T get(Class<T> aClass) {
                // This stub Builder resolves only the two TextResource classes, both to English;
                // any other class yields null.
                if(aClass == com.ur.i18n.TextResource.class) {
                    return (T) new TextResourceImpl(Locale.ENGLISH);
                } else if (aClass == TextResource.class) {
                    return (T) new com.ur.program.internal.impl.TextResourceImpl(Locale.ENGLISH);
                }
                return null;
            }

            @Override
            public <T> Set<T> getExtensions(Class<T> aClass) {
                // Returns null rather than an empty set, so any code asking for extensions
                // receives null.
                return null;
            }

            @Override
            public void inject(Object o) {

            }
        });
        JPanel panel = new G5WaypointFixedTypePanel(
                viewContext,
                new RunningRobotRequirement(null),
                new LinkWaypointView(
                        viewContext,
                        new ImageResource(),
                        new DummyNamingService(),
                        new WaypointNodeValidationStrategyProviderImpl(null, null, null),
                        new ProgramLookupServiceImpl(),
                        new ProgramUndoRedoService(new SaveProgramService(new EventManager()))),
                new G5PoseEditorPanel(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        viewContext,
                        null,
                        null,
                        null,
                        null),
                new RobotCanvas3DFactory(
                        null,
                        new RobotFactory(null, null,null, null, null),
                        null,
                        null,
                        null));
        // The G5 look and feel is installed only after the panel and its widgets have been
        // constructed.
        UIManager.setLookAndFeel(new G5LookAndFeel(viewContext.getFontFactory()));
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The frame is 712 px wide and 250 px high, matching the height of the 3D column.
        frame.setSize(712, 250);
        frame.setLayout(new BorderLayout());
        frame.add(panel, BorderLayout.CENTER);
        frame.setVisible(true);

    }
}
