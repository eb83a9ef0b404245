/*
 * Wires the program module into the injection framework. bind registers shutdown saving, the
 * program message consumer, text resources, six dashboard-server actions and the program panel as
 * the right tabbed view. load pulls built instances back out of the builder to set static
 * collaborators and add a waypoint naming strategy. bindG3 and bindG5 are separate static entry
 * points that neither bind nor load calls; they bind the same card interfaces to G3 or G5 classes
 * and set shared Swing UIManager defaults.
 */
package com.ur.program;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.move.MoveTabPointStrategy;
import com.ur.program.dashboardserver.PauseAction;
import com.ur.program.dashboardserver.PlayAction;
import com.ur.program.dashboardserver.ProgramRunningAction;
import com.ur.program.dashboardserver.ProgramStateAction;
import com.ur.program.dashboardserver.QueryProgramSavedAction;
import com.ur.program.dashboardserver.StopAction;
import com.ur.program.edit.infrastructure.AddNodeStructureView;
import com.ur.program.edit.infrastructure.EditProgramTreeFooter;
import com.ur.program.edit.infrastructure.EditProgramTreeHeader;
import com.ur.program.edit.infrastructure.G3EditProgramTreeFooter;
import com.ur.program.edit.infrastructure.G3SidePanels;
import com.ur.program.edit.infrastructure.G3SuppressedCard;
import com.ur.program.edit.infrastructure.G5SidePanels;
import com.ur.program.edit.infrastructure.G5SuppressedCard;
import com.ur.program.edit.infrastructure.ProgramFileAction;
import com.ur.program.force.infrastructure.G3ForceCard;
import com.ur.program.force.infrastructure.G5ForceCard;
import com.ur.program.internal.TextResource;
import com.ur.program.internal.impl.TextResourceImpl;
import com.ur.program.nodes.infrastructure.G3AssignmentCard;
import com.ur.program.nodes.infrastructure.G3CircleMoveCard;
import com.ur.program.nodes.infrastructure.G3EmptyCard;
import com.ur.program.nodes.infrastructure.G3NewPatternCard;
import com.ur.program.nodes.infrastructure.G5AssignmentCard;
import com.ur.program.nodes.infrastructure.G5CircleMoveCard;
import com.ur.program.nodes.infrastructure.G5EmptyCard;
import com.ur.program.nodes.infrastructure.G5NewPatternCard;
import com.ur.program.nodes.infrastructure.G5ProgramCard;
import com.ur.program.nodes.infrastructure.setnode.G3SetCard;
import com.ur.program.nodes.infrastructure.setnode.G5SetCard;
import com.ur.program.nodes.infrastructure.setnode.IncrementVariableViewPart;
import com.ur.program.nodes.infrastructure.setnode.NoActionViewPart;
import com.ur.program.nodes.infrastructure.setnode.SetNodeViewPart;
import com.ur.program.nodes.infrastructure.waitnode.G3WaitCard;
import com.ur.program.nodes.infrastructure.waitnode.G5WaitCard;
import com.ur.program.nodes.infrastructure.waitnode.NoWaitPanel;
import com.ur.program.nodes.infrastructure.waitnode.TimerWaitPanel;
import com.ur.program.nodes.infrastructure.waitnode.WaitForExpressionPanel;
import com.ur.program.nodes.infrastructure.waitnode.WaitNodeViewPart;
import com.ur.program.waypoint.domain.WaypointNamingStrategy;
import com.ur.program.waypoint.externalapi.G3PositionNodeMoveTabStrategy;
import com.ur.program.waypoint.externalapi.G3RelativeWaypointMoveTabStrategy;
import com.ur.program.waypoint.externalapi.G5PositionNodeMoveTabStrategy;
import com.ur.program.waypoint.externalapi.G5RelativeWaypointMoveTabStrategy;
import com.ur.program.waypoint.infrastructure.G3MoveCard;
import com.ur.program.waypoint.infrastructure.G3PositionCard;
import com.ur.program.waypoint.infrastructure.G3WaypointCard;
import com.ur.program.waypoint.infrastructure.G5MoveCard;
import com.ur.program.waypoint.infrastructure.G5PositionCard;
import com.ur.program.waypoint.infrastructure.G5WaypointCard;
import com.ur.program.wizards.infrastructure.G3NewSeekCard;
import com.ur.program.wizards.infrastructure.G3SeekCard;
import com.ur.program.wizards.infrastructure.G5NewSeekCard;
import com.ur.program.wizards.infrastructure.G5SeekCard;
import com.ur.swing.URFontFactory;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.LeftOfExtension;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.commandpanels.AssignmentCard;
import gui.commandpanels.CircleMoveCard;
import gui.commandpanels.EmptyCard;
import gui.commandpanels.ForceCard;
import gui.commandpanels.MoveCard;
import gui.commandpanels.PositionCard;
import gui.commandpanels.ProgramCard;
import gui.commandpanels.SetCard;
import gui.commandpanels.SuppressedCard;
import gui.commandpanels.WaitCard;
import gui.commandpanels.WaypointCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.NewSeekCard;
import gui.commandpanels.wizards.SeekCard;
import gui.installation.naming.ProgramAndInstallationObjectsNameServer;
import gui.main.MainPanel;
import gui.main.OnShutdown;
import gui.main.OnStartup;
import gui.polyscope.SaveProgramService;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.RightTabbedView;
import gui.program.SetNode;
import gui.program.WaitNode;
import gui.tree.SidePlaceholders;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

public class ServiceBinderImpl implements ServicesBinder {

   /**
    * Binds each card interface to its G3 class and adds a G3 tree footer and two move-tab point
    * strategies, for position nodes and for relative waypoints. Unlike bindG5, it binds no header,
    * left-of view, startup action, ProgramCard or keyed set and wait view parts, and it leaves the
    * search button border unset.
    */
   public static void bindG3(Binder binder){
      // New font sample and size
      UIManager.put("SearchResults.fontSize", URFontFactory.Size.SMALL);
      // UIManager keys are global look-and-feel defaults, so they only affect components created
      // after this call; the same grey, 179/179/179, is used for search result text and for the
      // search field border.
      UIManager.put("SearchResults.color", new Color(179, 179, 179));
      UIManager.put("SearchField.borderColor", new Color(179, 179, 179));
      binder.bindClass(ProgramPanel.ProgramPanelContribution.class, ProgramPanel.G3ProgramPanelContribution.class);
      binder.bindToExtensionPoint(FooterExtension.class, G3EditProgramTreeFooter.class);
      binder.bindToExtensionPoint(MoveTabPointStrategy.class, G3PositionNodeMoveTabStrategy.class);
      binder.bindToExtensionPoint(MoveTabPointStrategy.class, G3RelativeWaypointMoveTabStrategy.class);

      binder.bindClass(SidePlaceholders.class, G3SidePanels.class);
      binder.bindClass(EmptyCard.class, G3EmptyCard.class);
      binder.bindClass(MoveCard.class, G3MoveCard.class);
      binder.bindClass(WaypointCard.class, G3WaypointCard.class);
      binder.bindClass(NewSeekCard.class, G3NewSeekCard.class);
      binder.bindClass(SeekCard.class, G3SeekCard.class);
      binder.bindClass(PositionCard.class, G3PositionCard.class);
      binder.bindClass(NewPatternCard.class, G3NewPatternCard.class);
      binder.bindClass(SetCard.class, G3SetCard.class);
      binder.bindClass(WaitCard.class, G3WaitCard.class);
      binder.bindClass(AssignmentCard.class, G3AssignmentCard.class);
      binder.bindClass(ForceCard.class, G3ForceCard.class);
      binder.bindClass(SuppressedCard.class, G3SuppressedCard.class);
      binder.bindClass(CircleMoveCard.class, G3CircleMoveCard.class);
   }
   
   /**
    * G5 counterpart of bindG3: the same card interfaces go to G5 classes. It also adds a tree
    * header, a left-of add-node view, a startup action, a ProgramCard binding and view parts keyed
    * by node type.
    */
   public static void bindG5(Binder binder){

      // New font sample and size
      UIManager.put("SearchResults.fontSize", URFontFactory.Size.SMALL);
      UIManager.put("SearchResults.color", new Color(179, 179, 179));
      UIManager.put("SearchField.borderColor", new Color(179, 179, 179));
      // Only the G5 path sets the search button border, and it sets it to an empty border.
      UIManager.put("SearchButton.border", BorderFactory.createEmptyBorder());

      binder.bindToExtensionPoint(FooterExtension.class, EditProgramTreeFooter.class);
      binder.bindToExtensionPoint(HeaderExtension.class, EditProgramTreeHeader.class);
      binder.bindToExtensionPoint(LeftOfExtension.class, AddNodeStructureView.class);
      binder.bindToExtensionPoint(MoveTabPointStrategy.class, G5PositionNodeMoveTabStrategy.class);
      binder.bindToExtensionPoint(MoveTabPointStrategy.class, G5RelativeWaypointMoveTabStrategy.class);
      binder.bindClass(ProgramPanel.ProgramPanelContribution.class, ProgramPanel.G5ProgramPanelContribution.class);
      // CreateProgramOnStartup joins the OnStartup extension point only in the G5 binding.
      binder.bindToExtensionPoint(OnStartup.class, CreateProgramOnStartup.class);
      binder.bindClass(SidePlaceholders.class, G5SidePanels.class);
      binder.bindClass(EmptyCard.class, G5EmptyCard.class);
      binder.bindClass(MoveCard.class, G5MoveCard.class);
      binder.bindClass(NewSeekCard.class, G5NewSeekCard.class);
      binder.bindClass(SeekCard.class, G5SeekCard.class);
      binder.bindClass(WaypointCard.class, G5WaypointCard.class);
      binder.bindClass(PositionCard.class, G5PositionCard.class);
      binder.bindClass(ProgramCard.class, G5ProgramCard.class);
      binder.bindClass(NewPatternCard.class, G5NewPatternCard.class);
      // Set and wait view parts are bound per node-type key: two SetNode types and three WaitNode
      // types are covered here, each with its own view part class.
      binder.bindKeyToExtensionPoint(SetNode.Type.NO_ACTION, SetNodeViewPart.class, NoActionViewPart.class);
      binder.bindKeyToExtensionPoint(SetNode.Type.INCREMENT_VARIABLE, SetNodeViewPart.class, IncrementVariableViewPart.class);
      binder.bindClass(SetCard.class, G5SetCard.class);
      binder.bindKeyToExtensionPoint(WaitNode.Type.TIMER_WAIT, WaitNodeViewPart.class, TimerWaitPanel.class);
      binder.bindKeyToExtensionPoint(WaitNode.Type.NO_WAIT, WaitNodeViewPart.class, NoWaitPanel.class);
      binder.bindKeyToExtensionPoint(WaitNode.Type.EXPRESSION_WAIT, WaitNodeViewPart.class, WaitForExpressionPanel.class);
      binder.bindClass(WaitCard.class, G5WaitCard.class);
      binder.bindClass(AssignmentCard.class, G5AssignmentCard.class);
      binder.bindClass(ForceCard.class, G5ForceCard.class);
      binder.bindClass(SuppressedCard.class, G5SuppressedCard.class);
      binder.bindClass(CircleMoveCard.class, G5CircleMoveCard.class);
   }
   
   /**
    * Registers the bindings this binder always supplies: SaveProgramOnShutdown joins the
    * OnShutdown extension point, and ProgramMessageConsumer is registered as a
    * RobotMessageConsumer under RobotMessageType.KEY.
    */
   @Override
   public void bind(Binder binder) {
      binder.bindToExtensionPoint(OnShutdown.class, SaveProgramOnShutdown.class);
      binder.bindKeyToExtensionPoint(RobotMessageType.KEY, RobotMessageConsumer.class, ProgramMessageConsumer.class);
      binder.bindClass(TextResource.class, TextResourceImpl.class);
      // Six dashboard-server commands are each added as a DashBoardAction: play, stop, pause,
      // program state, the saved-program query and the running-program query.
      binder.bindToExtensionPoint(DashBoardAction.class, PlayAction.class);
      binder.bindToExtensionPoint(DashBoardAction.class, StopAction.class);
      binder.bindToExtensionPoint(DashBoardAction.class, PauseAction.class);
      binder.bindToExtensionPoint(DashBoardAction.class, ProgramStateAction.class);
      binder.bindToExtensionPoint(DashBoardAction.class, QueryProgramSavedAction.class);
      binder.bindToExtensionPoint(DashBoardAction.class, ProgramRunningAction.class);

      // ProgramPanel serves as the RightTabbedView implementation.
      binder.bindClass(RightTabbedView.class, ProgramPanel.class);
   }

   /**
    * Reads instances from the builder and passes them to static setters, so the MainPanel and the
    * save service are held at class level by the persistence and file-action classes rather than
    * per instance.
    */
   @Override
   public void load(Builder builder) {
      // The same MainPanel instance is handed to both ProgramRootNodePersistence and
      // ProgramFileAction as their flip manager.
      MainPanel flipManager = builder.get(MainPanel.class);
      ProgramRootNodePersistence.setFlipManager(flipManager);
      ProgramFileAction.setFlipManager(flipManager);

      ProgramRootNodePersistence.setSaveProgramService(builder.get(SaveProgramService.class));

      // Registers the waypoint naming strategy, also obtained from the builder, with the name
      // server taken from the builder.
      ProgramAndInstallationObjectsNameServer nameServer = builder
            .get(ProgramAndInstallationObjectsNameServer.class);

      nameServer.addNamingStrategy(builder.get(WaypointNamingStrategy.class));
   }
}
