/*
 * Shows, for one waypoint node, the distance and angle between its "from" and "to" joint
 * positions, and offers buttons to set either position or to drive the robot to it. The
 * constructor builds the labels, the four action buttons and the form layout. enter(Object) stores
 * the WaypointNode, enables the move buttons and fills the labels. The actions all read the stored
 * node, so enter must have run before any button is pressed. The set actions push this card and
 * open the Move tab; the move actions open the auto-move tab unless the robot already sits at the
 * target.
 */
package com.ur.program.waypoint.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;

import com.ur.i18n.impl.TextResourceImpl;
import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.polyscope.viewfacade.monitor.RobotRequirement;
import com.ur.polyscope.viewfacade.monitor.RunningRobotRequirement;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.URFontFactory;
import com.ur.swing.URFontFactoryImpl;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.units.Units;
import com.ur.util.event.EventManager;
import com.ur.util.swing.HTML;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.gui.impl.SwingViewContext;
import com.ur.view.help.HelpIdAssignerImpl;

import gui.installation.DummyNamingService;
import gui.installation.services.ProgramLookupServiceImpl;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramUndoRedoService;
import gui.program.WaypointNode;
import gui.program.validation.impl.WaypointNodeValidationStrategyProviderImpl;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * This is a panel for the Relative Waypoint Command.  The intended
 * user should be able to set a starting waypoint, a finish waypoint, and see
 * display the relative offset between them.
 *
 *
 */
public class WaypointRelativeTypePanel extends CardPanel {
    
    /**
     * Starts with placeholder text; enter always overwrites it, either with measured values or
     * with the undefined-distance text.
     */
    private JLabel distanceLabel;
    /**
     * Paired with distanceLabel: enter sets both from the same NaN test, so one is never undefined
     * while the other shows a value.
     */
    private JLabel angleLabel;
    /**
     * Formats only the angle, to one decimal place. For example, 0.5236 rad becomes 30.0004
     * degrees, shown as "30.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.0");

    private JButton moveToFromPosButton;
    private JButton moveToToPosButton;
    /**
     * Holds the node from the latest enter call; every action below dereferences it.
     */
    private WaypointNode waypointNode = null;
    private JButton setFromPosButton;
    private JButton setToPosButton;
    /**
     * Placed at the top of the form and refreshed with the node on each enter.
     */
    private final LinkWaypointView linkWaypointView;

    
    /**
     * The one running-robot requirement is shared by all four actions; the two set actions keep it
     * only as the wider RobotRequirement type.
     */
    @Inject
    public WaypointRelativeTypePanel(final ViewContext viewContext, HelpIdAssigner helpIdAssigner, final LinkWaypointView linkWaypointView, RunningRobotRequirement robotRequirement) {
        this.linkWaypointView = linkWaypointView;
        
        TextResource text = viewContext.getTextResource(TextResource.class);
        
        // The h1 HTML wrapping used here is repeated in enter, so the label keeps the same size
        // after real values arrive.
        distanceLabel = new JLabel(HTML.html(HTML.h1("100 mm")));
        angleLabel = new JLabel(HTML.html(HTML.h1("60 deg")));

        JPanel distancePanel = viewContext.createWidgetFactory().createTitleValuePair(text.distance(), distanceLabel);
        JPanel anglePanel = viewContext.createWidgetFactory().createTitleValuePair(text.angle(), angleLabel);
        // Adds 5 px of empty space above and below each title/value pair.
        distancePanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        anglePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        // This text comes from the general i18n TextResource, not the program TextResource held in
        // text.
        JLabel description = new JLabel(viewContext.getTextResource(com.ur.i18n.TextResource.class).relativeMotionGivenByTheDifferenceBetweenFromAndToPositions());
        description.setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Size.SMALL));

        setFromPosButton = viewContext.createWidgetFactory().createButton(new SetFromPositionAction(text, robotRequirement));
        setToPosButton = viewContext.createWidgetFactory().createButton(new SetToPositionAction(text, robotRequirement));
        moveToFromPosButton = viewContext.createWidgetFactory().createButton(new MoveTo_FromPositionAction(text, robotRequirement));
        moveToToPosButton = viewContext.createWidgetFactory().createButton(new MoveTo_ToPositionAction(text, robotRequirement));


        // Each end() closes a row of the form. The distance and angle panels are added with
        // SPAN_2_ROWS, and spacer(5) fills the five-column row between them.
        viewContext.createFormBuilder()
                .spacer()
                    .component(linkWaypointView, SPAN_3_COLUMNS)
                    .spacer(2)
                .end().end()
                .component(description, SPAN_5_COLUMNS)
                .component(distancePanel, SPAN_2_ROWS).end()
                .label(text.fromPoint(), SPAN_2_COLUMNS).spacer().label(text.toPoint(), SPAN_2_COLUMNS)
                .end()
                .component(setFromPosButton, SPAN_2_COLUMNS).spacer().component(setToPosButton, SPAN_2_COLUMNS)
                .end()
                .spacer(5)
                .component(anglePanel, SPAN_2_ROWS).end()
                .component(moveToFromPosButton, SPAN_2_COLUMNS).spacer().component(moveToToPosButton, SPAN_2_COLUMNS)
                .end()
                .groupColumns(1, 3, 5)
                .setOnPanel(this);

        // Links this panel to the relative-waypoint help page.
        helpIdAssigner.assignHelpId(this, "gui:command_waypoint_relative");
    }

    /**
     * The argument is cast straight to WaypointNode, so any other type fails with
     * ClassCastException.
     */
    @Override
    @SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
    public void enter(Object node) {
        waypointNode = (WaypointNode) node;
        linkWaypointView.update(waypointNode);

        // The "from" end is the node's relative-from vector. Its move button is enabled only when
        // that vector exists and is defined.
        if (waypointNode.getRelativeFromJointPositionVector() != null && !waypointNode.getRelativeFromJointPositionVector().isUndefined()) {
            moveToFromPosButton.setEnabled(true);
        } else {
            moveToFromPosButton.setEnabled(false);
        }

        // The "to" end is the node's own joint position vector, tested the same way as the "from"
        // end.
        if(waypointNode.getJointPositionVector() != null && !waypointNode.getJointPositionVector().isUndefined()){
            moveToToPosButton.setEnabled(true);
        }else{
            moveToToPosButton.setEnabled(false);
        }

        double distance = waypointNode.getDistanceBetweenPoints();

        // A NaN distance marks the measurement as undefined, so the angle is not read or formatted
        // in that case.
        if(Double.isNaN(distance)){
            distanceLabel.setText(LanguagePack.getTextResource().distanceIsUndefined());
            angleLabel.setText(LanguagePack.getTextResource().angleIsUndefined());
        }else{
            // Radians are converted to degrees before formatting. For example, π/2 gives 90.0.
            String measuredAngleBetweePoints = decimalFormat.format(waypointNode.getAngleBetweenPoints() * 180 / Math.PI);

            // The distance, in metres, is converted by Units.convert_from_m and concatenated
            // unformatted. The millimetre unit text is always appended.
            distanceLabel.setText(HTML.html(HTML.h1(Units.convert_from_m(distance) + " " + Units.getText().unitMm())));
            angleLabel.setText(HTML.html(HTML.h1(measuredAngleBetweePoints + " " + Units.getText().unitDegrees())));
        }

    }

    /**
     * Starts capture of the "from" position. The node is flagged before this card is stacked, so
     * it carries which end is being set when handed to the Move tab.
     */
    private class SetFromPositionAction extends AbstractActionDefinition {
        private final RobotRequirement robotRequirement;

        SetFromPositionAction(TextResource text, RobotRequirement robotRequirement) {
            this.robotRequirement = robotRequirement;
            putValue(NAME, text.set());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // If the robot state check fails, the action does nothing more.
            if (robotRequirement.checkAndInformBadState()) {
                //open a Move dialog, in a link mode (since we need to return to this panel after that)
                waypointNode.isGettingFromPosition = true;
                stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
            }
        }
    }

    /**
     * Same as SetFromPositionAction, but clears the flag so the node marks the "to" end as the one
     * being set.
     */
    private class SetToPositionAction extends AbstractActionDefinition {

        private final RobotRequirement robotRequirement;

        SetToPositionAction(TextResource text, RobotRequirement robotRequirement) {
            this.robotRequirement = robotRequirement;
            putValue(NAME, text.set());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (robotRequirement.checkAndInformBadState()) {
                //open a Move dialog, in a link mode (since we need to return to this panel after that)
                waypointNode.isGettingFromPosition = false;
                stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
            }
        }
    }

    /**
     * Drives the robot to the "from" position through the auto-move tab, passing the joint vector
     * as the target.
     */
    private class MoveTo_FromPositionAction extends AbstractActionDefinition {
        private final RunningRobotRequirement robotRequirement;

        MoveTo_FromPositionAction(TextResource text, RunningRobotRequirement robotRequirement) {
            this.robotRequirement = robotRequirement;
            putValue(NAME, text.moveRobotHere());
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
           if(robotRequirement.checkAndInformBadState()){
                // Reads the most recent robot state snapshot at click time.
                JointPositionVector currentPosition =  RobotState.getLatestRobotState().jointPosition;

                // Positions within 0.005 of each other count as equal. Then no move is started and
                // a message dialog reports that the robot is already there.
                if (!currentPosition.epsilonEquals(waypointNode.getRelativeFromJointPositionVector(), .005)) {

                        stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getRelativeFromJointPositionVector());
                }else{
                    URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
                }
            }

        }
    }
    
    /**
     * Mirror of MoveTo_FromPositionAction, targeting the node's own joint position vector.
     */
    private class MoveTo_ToPositionAction extends AbstractActionDefinition {
        private final RunningRobotRequirement robotRequirement;

        MoveTo_ToPositionAction(TextResource text, RunningRobotRequirement robotRequirement) {
            this.robotRequirement = robotRequirement;
            putValue(NAME, text.moveRobotHere());
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            if (robotRequirement.checkAndInformBadState()) {
                JointPositionVector currentPosition =  RobotState.getLatestRobotState().jointPosition;

                if (!currentPosition.epsilonEquals(waypointNode.getJointPositionVector(), .005)) {
                    stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getJointPositionVector());
                }else{
                    URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
                }
            }
        }
    }

    // Following main() is for quick visual test only
    @SuppressWarnings({"NullableProblems", "unchecked"})
    public static void main(String[] args) throws UnsupportedLookAndFeelException {
        // Stub builder for the visual test. It returns English text resources for the two
        // TextResource classes and null for any other class.
        com.ur.view.gui.ViewContext viewContext = new SwingViewContext(new URFontFactoryImpl(), new SwingWidgetFactory(), new Builder() {
            @Override
            public <T> T get(Class<T> aClass) {
                if (aClass == com.ur.i18n.TextResource.class) {
                    return (T) new TextResourceImpl(Locale.ENGLISH);
                }

                if(aClass == TextResource.class){
                    return (T) new com.ur.program.internal.impl.TextResourceImpl(Locale.ENGLISH);
                }
                return null;
            }

            @Override
            public <T> Set<T> getExtensions(Class<T> aClass) {
                return null;
            }

            @Override
            public void inject(Object o) {
            }
        });
        // Builds the panel with a link view and a robot requirement whose facade reports no
        // startup screens, no dialogs, and ignores bad robot modes.
        WaypointRelativeTypePanel panel = new WaypointRelativeTypePanel(viewContext, new HelpIdAssignerImpl(), new LinkWaypointView(viewContext, new ImageResource(), new DummyNamingService(), new WaypointNodeValidationStrategyProviderImpl(null, null, null), new ProgramLookupServiceImpl(), new ProgramUndoRedoService(new SaveProgramService(new EventManager()))), new RunningRobotRequirement(new RobotModeListenerFacade() {
            @Override
            public void informUserOfBadRobotState(RobotMode robotMode, Object listener) {
                // no op for now
            }

            @Override
            public boolean isShowingStartupScreens() {
                return false;
            }

            @Override
            public boolean isShowingADialog() {
                return false;
            }
        }));
        UIManager.setLookAndFeel(new G5LookAndFeel(viewContext.getFontFactory()));
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Fixed test window size of 712 by 250 pixels.
        frame.setSize(712, 250);
        frame.setLayout(new BorderLayout());
        frame.add(panel, BorderLayout.CENTER);
        frame.setVisible(true);
    }


}
