/*
 * Captures the robot's current pose into a position node that is not relative, as a G5Position
 * tagged with the controller's kinematics calibration. setPosition wraps its arguments and a join
 * point in a closure and passes it to the undo/redo aspect's around advice, which runs
 * setPositionImpl through the closure so the update is handled as one program change. The static
 * initializer builds setPositionJoinPoint before any call needs it.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.view.polyscope.interception.ProgramUndoRedoAspect;

import gui.program.G5Position;
import gui.program.KinematicsCalibration;
import gui.program.MotionDefiningNode;
import gui.program.PositionNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class G5PositionNodeMoveTabStrategy extends PositionNodeMoveTabStrategy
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
            new G5PositionNodeMoveTabStrategySetPositionClosure(args).linkClosureAndJoinPoint(69648));
   }

   static final void setPositionImpl(final G5PositionNodeMoveTabStrategy strategy, final Object o, final RobotState robotState, final JoinPoint tjp) {
      final PositionNode pn = (PositionNode) o;

      G5Position position;
      MotionDefiningNode motionDefiningNode = pn.getMotionDefiningNode();
      
      // A node whose motion-defining node ignores the TCP gets a position from joint values alone;
      // a node with no motion-defining node, or one that uses the TCP, also stores the TCP offset
      // transform from the robot state.
      if (motionDefiningNode != null && motionDefiningNode.isIgnoreTCP())
      {
         position = new G5Position(robotState.jointPosition,KinematicsCalibration.fromController);
      }
      else
      {
         position = new G5Position(
               robotState.jointPosition,
               robotState.tcpOffset.getTransform3D(),
               KinematicsCalibration.fromController);
      }      
      pn.setPosition(position);

      // Kinematic flags come from a new HMC instance, not from robotState, and are set after the
      // position.
      pn.setKinematicFlags(new HMC().getKinematicFlags());
   }   

   private static JoinPoint.StaticPart setPositionJoinPoint;
   private static void initJoinPoints() {
      Factory factory = new Factory("G5PositionNodeMoveTabStrategy.java", G5PositionNodeMoveTabStrategy.class);
      setPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.ur.program.waypoint.externalapi.G5PositionNodeMoveTabStrategy", "java.lang.Object:com.ur.monitor.RobotState", "o:robotState", "", "void"), 15);
   }  
}
