/*
 * Move-tab strategy for relative waypoints that stores poses as G3Position. onEnter records a from
 * position from the latest robot state when the waypoint has none defined. setPosition goes
 * through the undo/redo aspect's around advice by way of a closure that calls setPositionImpl,
 * which first writes that from position into the waypoint, if one was recorded, then writes the
 * target position and kinematic flags. fromPosition is only set in onEnter and is cleared by the
 * base class's onExit, so each session needs onEnter before setPosition for a new from position to
 * be stored.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.move.JointPaintStrategy;
import com.ur.polyscope.move.MoveTabPanel;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.view.polyscope.interception.ProgramUndoRedoAspect;

import gui.program.G3Position;
import gui.program.PositionNode;
import gui.program.WaypointNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class G3RelativeWaypointMoveTabStrategy extends RelativeWaypointMoveTabStrategy
{

   static
   {
      initJoinPoints();
   }

   @CompoundProgramChange  
   public void setPosition(Object o, RobotState robotState) {
      JoinPoint point = Factory.makeJP(setPositionJoinPoint, this, this, o, robotState);
      Object[] args = new Object[] { this, o, robotState, point };
      // run the body through the undo/redo aspect
      ProgramUndoRedoAspect.aspectOf().aroundAnnotatedMethod(
            new G3RelativeWaypointMoveTabStrategySetPositionClosure(args).linkClosureAndJoinPoint(69648));
   }

   static final void setPositionImpl(final G3RelativeWaypointMoveTabStrategy strategy, final Object o, final RobotState robotState, final JoinPoint tjp) {
      PositionNode pn = (PositionNode) o;

      if (pn instanceof WaypointNode) {
         WaypointNode wn = (WaypointNode) pn;
    
         // fromPosition is null when onEnter found the waypoint getting its from position or
         // already holding a defined one, and then the stored from position is left as it is.
         if (strategy.fromPosition != null) {
            wn.setRelativeFromPosition(strategy.fromPosition);
         }
      }

      pn.setPosition(new G3Position(robotState.jointPosition, robotState.tool));

      pn.setKinematicFlags(new HMC().getKinematicFlags());
   }   
   
   public void onEnter(Object o, JointPaintStrategy paintJointsStrategy, MoveTabPanel moveTabPanel) {
      WaypointNode wn = (WaypointNode)o;
      // While the from position itself is being taught, target markers are hidden and no from
      // position is recorded.
      if (wn.isGettingFromPosition()) {
         paintJointsStrategy.hideTargetPositions();
      }
      else {
         JointPositionVector shaddow = wn.getRelativeFromJointPositionVector();
         // Only an undefined from position is replaced, and the snapshot is taken now, on
         // entering, rather than when the position is written.
         if (shaddow.isUndefined()) {
            RobotState robotState = RobotState.getLatestRobotState();
            fromPosition = new G3Position(robotState.jointPosition, robotState.tool);
         }
      }
      moveTabPanel.showOkCancelPanel();
   }

   
   private static JoinPoint.StaticPart setPositionJoinPoint;
   private static void initJoinPoints() {
      Factory factory = new Factory("G3RelativeWaypointMoveTabStrategy.java", G3RelativeWaypointMoveTabStrategy.class);

      setPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.ur.program.waypoint.externalapi.G3RelativeWaypointMoveTabStrategy", "java.lang.Object:com.ur.monitor.RobotState", "o:robotState", "", "void"), 17);
   }  
}
