/*
 * Captures the robot's current joint position and tool into a position node that is not relative,
 * as a G3Position. The public setPosition packs itself, its two arguments and a join point into a
 * closure and hands it to the undo/redo aspect's around advice, which reaches setPositionImpl
 * through that closure, so the whole update is handled as one program change. The static
 * initializer must have built setPositionJoinPoint before any setPosition call reads it.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.HMC;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.view.polyscope.interception.ProgramUndoRedoAspect;

import gui.program.G3Position;
import gui.program.PositionNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class G3PositionNodeMoveTabStrategy extends PositionNodeMoveTabStrategy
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
            new G3PositionNodeMoveTabStrategySetPositionClosure(args).linkClosureAndJoinPoint(69648));
   }

   static final void setPositionImpl(final G3PositionNodeMoveTabStrategy strategy, final Object o, final RobotState robotState, final JoinPoint tjp) {
      PositionNode pn = (PositionNode) o;

      // The position comes from the robot state passed in, not from the latest one, so the caller
      // decides which snapshot is stored.
      pn.setPosition(new G3Position(robotState.jointPosition, robotState.tool));

      // Kinematic flags are read from a new HMC instance, not from robotState, and are set after
      // the position.
      pn.setKinematicFlags(new HMC().getKinematicFlags());
   }   
   
   private static JoinPoint.StaticPart setPositionJoinPoint;
   private static void initJoinPoints() {
      Factory factory = new Factory("G3PositionNodeMoveTabStrategy.java", G3PositionNodeMoveTabStrategy.class);

      setPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.ur.program.waypoint.externalapi.G3PositionNodeMoveTabStrategy", "java.lang.Object:com.ur.monitor.RobotState", "o:robotState", "", "void"), 14);
   }  
}
