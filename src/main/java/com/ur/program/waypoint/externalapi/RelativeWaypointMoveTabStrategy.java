/*
 * Base move-tab strategy for waypoints of type RELATIVE; subclasses supply onEnter and
 * setPosition. It holds fromPosition, the from pose captured on entering, which onExit clears, and
 * supplies the shadow joint vector shown for the from position.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.move.MoveTabPointStrategy;
import com.ur.polyscope.move.Position;
import com.ur.polyscope.visualizer.J3DComponent;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

import gui.program.WaypointNode;

abstract public class RelativeWaypointMoveTabStrategy implements MoveTabPointStrategy {
   
   /**
    * Package-visible so the subclasses' static setPositionImpl methods can read it through the
    * strategy reference; null means there is no new from position to store.
    */
   Position fromPosition = null;
   
   @Override
   public boolean useStrategy(Object o) {
      if (o instanceof WaypointNode) {
         WaypointNode wn = (WaypointNode)o;
    
         return (wn.getType() == PositionNodeType.RELATIVE);
      }
      return false;
   }
   
   @Override
   public void onExit() {
     fromPosition = null;
   }
   
   @Override
   public JointPositionVector getShadowJPV(Object o) {
      WaypointNode wn = (WaypointNode)o;
      // While the from position is being taught there is no shadow to show.
      if (wn.isGettingFromPosition()) {
         return null;
      }
      JointPositionVector result = wn.getRelativeFromJointPositionVector();
      // An undefined from position falls back to the latest robot joints, the same state onEnter
      // snapshots into fromPosition.
      if (result.isUndefined()) {
         RobotState robotState = RobotState.getLatestRobotState();
         result = robotState.jointPosition;
      }
      return result;
   }
   
   @Override
   public boolean hasVisualComponent() {
      // WaypointNode has no visual component
      return false;
   }
   
   @Override
   public J3DComponent getComponent() {
      return null;
   }
}
