/*
 * Edits a relative waypoint. The panel shows the distance and angle between a "from" and a "to"
 * joint position held by a WaypointNode, with buttons to set each position or move the robot to
 * it. enter receives the node when the card is shown, stores it in waypointNode, refreshes the
 * link view, enables each move button only for a defined position, and formats both measurements.
 * All four inner actions read that shared field, so enter must run before any button is pressed.
 * main builds the panel with minimal services inside a frame for standalone viewing.
 */
package com.ur.program.waypoint.infrastructure;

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
import com.ur.swing.FormBuilder;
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
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class G5WaypointRelativeTypePanel extends CardPanel {
  private final LinkWaypointView linkWaypointView;
  /**
   * One decimal place with at least one integer digit, so an angle of 0.5236 rad shown through
   * enter becomes 30.0.
   */
  private DecimalFormat         decimalFormat  = new DecimalFormat("###0.0");
  /**
   * Stays null until enter runs; every button action dereferences it.
   */
  private WaypointNode          waypointNode   = null;
  private JLabel                distanceLabel;
  private JLabel                angleLabel;
  private JButton               moveToFromPosButton;
  private JButton               moveToToPosButton;
  private JButton               setFromPosButton;
  private JButton               setToPosButton;

  @Inject
  public G5WaypointRelativeTypePanel(final ViewContext viewContext, final HelpIdAssigner helpIdAssigner,
                                     final LinkWaypointView linkWaypointView,
                                     final RunningRobotRequirement robotRequirement) {
    this.linkWaypointView = linkWaypointView;
    final com.ur.program.internal.TextResource textResource = viewContext.getTextResource(com.ur.program.internal.TextResource.class);
    // Both labels start with fixed text that enter overwrites with the node's measured values or
    // an undefined message.
    distanceLabel = new JLabel(HTML.html(HTML.h1("100 mm")));
    angleLabel = new JLabel(HTML.html(HTML.h1("60 deg")));

    JPanel distancePanel = viewContext.createWidgetFactory().createTitleValuePair(textResource.distance(),
      distanceLabel);
    JPanel anglePanel = viewContext.createWidgetFactory().createTitleValuePair(textResource.angle(), angleLabel);
    distancePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

    anglePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    JLabel description = new JLabel(viewContext.getTextResource(com.ur.i18n.TextResource.class)
      .relativeMotionGivenByTheDifferenceBetweenFromAndToPositions());
    description.setFont(viewContext.getFontFactory().getRelativeFont(URFontFactory.Size.SMALL));

    setFromPosButton = viewContext.createWidgetFactory().createButton(new SetFromPositionAction(textResource,
      robotRequirement));
    setToPosButton = viewContext.createWidgetFactory().createButton(new SetToPositionAction(textResource,
      robotRequirement));
    moveToFromPosButton = viewContext.createWidgetFactory().createButton(new MoveTo_FromPositionAction(textResource,
      robotRequirement));
    moveToToPosButton = viewContext.createWidgetFactory().createButton(new MoveTo_ToPositionAction(textResource,
      robotRequirement));

    // Lays the form out row by row, each end() closing a row. The rows are: the link view; the
    // description beside the distance; the from/to labels; the set buttons; the angle; and the
    // move buttons.
    viewContext.createFormBuilder()
      .spacer()
      .component(linkWaypointView, FormBuilder.PanelConstraints.SPAN_3_COLUMNS)
      .spacer(2)
      .end()
      .end()

      .component(description, FormBuilder.PanelConstraints.SPAN_5_COLUMNS)
      .component(distancePanel, FormBuilder.PanelConstraints.SPAN_2_ROWS)
      .end()

      .label(textResource.fromPoint(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .spacer()
      .label(textResource.toPoint(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .end()

      .component(setFromPosButton, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .spacer()
      .component(setToPosButton, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .end()

      .spacer(5)
      .component(anglePanel, FormBuilder.PanelConstraints.SPAN_2_ROWS)
      .end()

      .component(moveToFromPosButton, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .spacer()
      .component(moveToToPosButton, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
      .end()
      .groupColumns(1, 3, 5)
      .setOnPanel(this);

    // Ties this panel to the relative waypoint help page so help requests resolve to it.
    helpIdAssigner.assignHelpId(this, "gui:command_waypoint_relative");
  }

  @Override
  public void enter(final Object node) {
    // Casts without checking, so passing anything other than a WaypointNode throws
    // ClassCastException.
    waypointNode = (WaypointNode) node;
    linkWaypointView.update(waypointNode);
    // Moving to the from position makes sense only when a from vector exists and is defined. A
    // null vector or an undefined one leaves the button disabled.
    if (waypointNode.getRelativeFromJointPositionVector() != null &&
        !waypointNode.getRelativeFromJointPositionVector().isUndefined()) {
      moveToFromPosButton.setEnabled(true);
    } else {
      moveToFromPosButton.setEnabled(false);
    }

    // The node's own joint vector serves as the "to" position, and it gates the second move button
    // the same way.
    if (waypointNode.getJointPositionVector() != null && !waypointNode.getJointPositionVector().isUndefined()) {
      moveToToPosButton.setEnabled(true);
    } else {
      moveToToPosButton.setEnabled(false);
    }

    double distance = waypointNode.getDistanceBetweenPoints();
    // A NaN distance means at least one end is missing. Both labels then show undefined text and
    // the angle is never computed.
    if (Double.isNaN(distance)) {
      distanceLabel.setText(LanguagePack.getTextResource().distanceIsUndefined());
      angleLabel.setText(LanguagePack.getTextResource().angleIsUndefined());
    } else {
      // Converts radians to degrees before formatting. An angle of Math.PI / 3 gives 60.0, and
      // Math.PI / 2 gives 90.0.
      String measuredAngleBetweePoints = decimalFormat.format((waypointNode.getAngleBetweenPoints() * 180) / Math.PI);
      // The distance comes in meters and is converted through Units. The millimetre unit text is
      // appended to the converted value.
      distanceLabel.setText(HTML.html(HTML.h1(Units.convert_from_m(distance) + " " + Units.getText().unitMm())));
      angleLabel.setText(HTML.html(HTML.h1(measuredAngleBetweePoints + " " + Units.getText().unitDegrees())));
    }
  }

  /**
   * Starts capture of the "from" end by handing the node to the move tab.
   */
  private class SetFromPositionAction extends AbstractActionDefinition {
    private final RobotRequirement robotRequirement;

    SetFromPositionAction(TextResource textResource, final RobotRequirement robotRequirement) {
      this.robotRequirement = robotRequirement;
      putValue(Action.NAME, textResource.set());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      // Proceeds only when the requirement check returns true; otherwise the click has no effect
      // here.
      if (robotRequirement.checkAndInformBadState()) {
        // Marks on the node that the from end, not the to end, is the one being set, so whatever
        // reads the node after the switch can tell the two apart.
        waypointNode.isGettingFromPosition = true;
        // Stacks this card before switching, so the panel can be returned to after the position is
        // taken.
        stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
      }
    }
  }

  private class SetToPositionAction extends AbstractActionDefinition {
    private final RobotRequirement robotRequirement;

    SetToPositionAction(TextResource textResource, final RobotRequirement robotRequirement) {
      this.robotRequirement = robotRequirement;
      putValue(Action.NAME, textResource.set());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      if (robotRequirement.checkAndInformBadState()) {
        // False selects the "to" end; otherwise this mirrors SetFromPositionAction.
        waypointNode.isGettingFromPosition = false;
        stackCurrentCardAndSwitchTo(MoveTab.class, waypointNode);
      }
    }
  }

  /**
   * Drives the robot to the from position through the auto-move tab, unless the robot is already
   * there.
   */
  private class MoveTo_FromPositionAction extends AbstractActionDefinition {
    private final RunningRobotRequirement robotRequirement;

    MoveTo_FromPositionAction(TextResource textResource, final RunningRobotRequirement robotRequirement) {
      this.robotRequirement = robotRequirement;

      putValue(Action.NAME, textResource.moveRobotHere());
    }

    @Override
    public void actionPerformed(ActionEvent event) {

      if (robotRequirement.checkAndInformBadState()) {

        // Compares against the most recent reported joint state rather than a value cached in the
        // node.
        JointPositionVector position = RobotState.getLatestRobotState().jointPosition;

        // Joints within 0.005 of the target count as already there, which shows a message instead
        // of starting a motion. The button is enabled only for a defined from vector, so the
        // vector passed here should be defined.
        if (!position.epsilonEquals(waypointNode.getRelativeFromJointPositionVector(), 0.005)) {
          stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getRelativeFromJointPositionVector());
        } else {
          URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
        }
      }
    }
  }

  private class MoveTo_ToPositionAction extends AbstractActionDefinition {
    private final RunningRobotRequirement robotRequirement;

    MoveTo_ToPositionAction(TextResource textResource, final RunningRobotRequirement robotRequirement) {
      this.robotRequirement = robotRequirement;

      putValue(Action.NAME, textResource.moveRobotHere());
    }

    @Override
    public void actionPerformed(ActionEvent event) {

      if (robotRequirement.checkAndInformBadState()) {

        JointPositionVector position = RobotState.getLatestRobotState().jointPosition;

        // Same tolerance test as the from action, against the node's own joint vector.
        if (!position.epsilonEquals(waypointNode.getJointPositionVector(), 0.005)) {
          stackCurrentCardAndSwitchTo(AutoMoveTab.class, waypointNode.getJointPositionVector());
        } else {
          URDialogCreator.showMessageDialog(LanguagePack.getTextResource().robotIsAlreadAtThisWaypoint());
        }
      }
    }
  }

  /**
   * Shows the panel alone in a window using English text resources and no live robot connection.
   */
  public static void main(final String[] args) throws UnsupportedLookAndFeelException {
    final com.ur.view.gui.ViewContext viewContext = new SwingViewContext(new URFontFactoryImpl(), new SwingWidgetFactory(),
      new Builder() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(Class<T> clazz) {
          if (clazz == com.ur.i18n.TextResource.class) {
            return (T) new TextResourceImpl(Locale.ENGLISH);
          }
          if (clazz == TextResource.class) {
            return (T) new com.ur.program.internal.impl.TextResourceImpl(Locale.ENGLISH);
          }
          return null;
        }

        public <T> Set<T> getExtensions(Class<T> extensionPoint) {
          return null;
        }

        public void inject(Object instance) {
        }
      });

    // LinkWaypointView is built with a validation provider given three nulls and a new event
    // manager, which is enough to render the panel.
    final G5WaypointRelativeTypePanel panel = new G5WaypointRelativeTypePanel(viewContext,
      new HelpIdAssignerImpl(), new LinkWaypointView(viewContext, new ImageResource(), new DummyNamingService(),
        new WaypointNodeValidationStrategyProviderImpl(null, null, null), new ProgramLookupServiceImpl(), new ProgramUndoRedoService(new SaveProgramService(new EventManager()))),
      new RunningRobotRequirement(new RobotModeListenerFacade() {
        public void informUserOfBadRobotState(RobotMode robotMode, Object robotModeListener) {
        }

        public boolean isShowingStartupScreens() {
          return false;
        }

        public boolean isShowingADialog() {
          return false;
        }
      }));

    // Installs the G5 look and feel with the same font factory used by the view context.
    UIManager.setLookAndFeel(new G5LookAndFeel(viewContext.getFontFactory()));
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The fixed size 712 by 250 holds the six form rows without scrolling.
    frame.setSize(712, 250);
    frame.setLayout(new BorderLayout());
    frame.add(panel, BorderLayout.CENTER);
    frame.setVisible(true);
  }
}
