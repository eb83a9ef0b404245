/*
 * Move-tab strategy for relative waypoints that stores poses as G5Position built from joints, TCP
 * offset and controller calibration. onEnter records a from position from the latest robot state
 * when the waypoint has none defined; setPosition routes through the undo/redo aspect's around
 * advice via a closure to setPositionImpl, which writes that from position, if recorded, and then
 * the target position and kinematic flags. Unlike the non-relative G5 strategy, both poses here
 * always include the TCP offset, with no check of the motion-defining node. fromPosition is
 * cleared by the base class's onExit.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.move.JointPaintStrategy;
import com.ur.polyscope.move.MoveTabPanel;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.view.polyscope.interception.ProgramUndoRedoAspect;

import gui.program.G5Position;
import gui.program.KinematicsCalibration;
import gui.program.PositionNode;
import gui.program.WaypointNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class G5RelativeWaypointMoveTabStrategy extends RelativeWaypointMoveTabStrategy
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
            new G5RelativeWaypointMoveTabStrategySetPositionClosure(args).linkClosureAndJoinPoint(69648));
   }

   static final void setPositionImpl(final G5RelativeWaypointMoveTabStrategy strategy, final Object o, final RobotState robotState, final JoinPoint tjp) {
      PositionNode pn = (PositionNode) o;

      if (pn instanceof WaypointNode) {
         WaypointNode wn = (WaypointNode) pn;
    
         // A null fromPosition means onEnter kept the waypoint's existing from position or the
         // from position was being taught, so only the target is written.
         if (strategy.fromPosition != null) {
            wn.setRelativeFromPosition(strategy.fromPosition);
         }
      }

      pn.setPosition(new G5Position(
            robotState.jointPosition,
            robotState.tcpOffset.getTransform3D(),
            KinematicsCalibration.fromController));

      // Flags are taken from a new HMC instance after the position is set, independent of
      // robotState.
      pn.setKinematicFlags(new HMC().getKinematicFlags());
   }
   
   public void onEnter(Object o, JointPaintStrategy paintJointsStrategy, MoveTabPanel moveTabPanel) {
      WaypointNode wn = (WaypointNode)o;
      // While the from position is being taught, targets are hidden and fromPosition stays null.
      if (wn.isGettingFromPosition()) {
         paintJointsStrategy.hideTargetPositions();
      }
      else {
         JointPositionVector shaddow = wn.getRelativeFromJointPositionVector();
         // Only an undefined from position gets a snapshot, taken at entry from the latest robot
         // state rather than from a state passed in.
         if (shaddow.isUndefined()) {
            RobotState robotState = RobotState.getLatestRobotState();
            // Built the same way as the target in setPositionImpl, so from and target positions
            // share TCP offset and calibration.
            fromPosition = new G5Position(
                  robotState.jointPosition,
                  robotState.tcpOffset.getTransform3D(),
                  KinematicsCalibration.fromController
                  );
         }
      }
      moveTabPanel.showOkCancelPanel();
   }

   
   private static JoinPoint.StaticPart setPositionJoinPoint;
   private static void initJoinPoints() {
      Factory factory = new Factory("G5RelativeWaypointMoveTabStrategy.java", G5RelativeWaypointMoveTabStrategy.class);
      setPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.ur.program.waypoint.externalapi.G5RelativeWaypointMoveTabStrategy", "java.lang.Object:com.ur.monitor.RobotState", "o:robotState", "", "void"), 18);
   }  
}
