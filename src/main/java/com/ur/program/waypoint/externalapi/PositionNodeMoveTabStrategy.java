/*
 * Base move-tab strategy for position nodes of any type except relative; subclasses supply
 * setPosition. On entering the move tab it hides target markers, shows the OK/Cancel panel and,
 * when the node's motion-defining node references a TCP that resolves, makes that TCP the
 * displayed one and sends its offset to the controller. It offers no shadow joint vector and no
 * visual component, and leaving the tab does nothing.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.move.JointPaintStrategy;
import com.ur.polyscope.move.MoveTabPanel;
import com.ur.polyscope.move.MoveTabPointStrategy;
import com.ur.polyscope.move.MoveTabRobotModel;
import com.ur.polyscope.move.viewfacade.MoveMotionDefiningNode;
import com.ur.polyscope.move.viewfacade.MoveTCP;
import com.ur.polyscope.visualizer.J3DComponent;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

import gui.program.PositionNode;

abstract public class PositionNodeMoveTabStrategy implements MoveTabPointStrategy {

   @Override
   public boolean useStrategy(Object o) {
      if (o instanceof PositionNode) {
         PositionNode pn = (PositionNode)o;

         // Nodes of type RELATIVE get false here; RelativeWaypointMoveTabStrategy accepts them
         // when they are waypoints.
         return ((o instanceof PositionNode) && pn.getType() != PositionNodeType.RELATIVE);
      }
      return false;
   }

   @Override
   public void onEnter(Object o, JointPaintStrategy paintJointsStrategy, MoveTabPanel moveTabPanel) {
      paintJointsStrategy.hideTargetPositions();
      moveTabPanel.showOkCancelPanel();
      
      final MoveMotionDefiningNode node = ((PositionNode)o).getMotionDefiningNode();
      // Each link is checked in turn, so a node with no motion-defining node, no TCP reference, or
      // a reference that resolves to null leaves the displayed TCP and the controller as they are.
      if (node != null 
            && node.getTcpReference() != null 
            && node.getTcpReference().dereference() != null)
      {
         final MoveTabRobotModel robotModel = moveTabPanel.getRobotModel();
         robotModel.setDisplayedTCP((MoveTCP)node.getTcpReference().dereference());
         // The offset sent is read back from the robot model after the displayed TCP is set.
         ControllerSocketSender.sendSetTCPTransform(robotModel.getDisplayedTCP().getOffset());
      }
   }

   @Override
   public void onExit() {
   }

   @Override
   public JointPositionVector getShadowJPV(Object o) {
      // No shadow joint vector is offered for non-relative nodes.
      return null;
   }

   @Override
   public boolean hasVisualComponent() {
      // PositionNode has no visual component
      return false;
   }

   @Override
   public J3DComponent getComponent() {
      return null;
   }
}
