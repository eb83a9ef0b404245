/*
 * Closure handed to the undo/redo aspect: run reads the state array in the order setPosition built
 * it (strategy, node, robot state, join point), calls setPositionImpl and returns null for the
 * void method.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G3PositionNodeMoveTabStrategySetPositionClosure extends AroundClosure
{
   public G3PositionNodeMoveTabStrategySetPositionClosure(Object[] args)
   {
      super(args);
   }

   public Object run(Object[] args)
   {
      Object[] state = this.state;
      G3PositionNodeMoveTabStrategy.setPositionImpl((G3PositionNodeMoveTabStrategy)state[0],state[1],(RobotState)state[2],(JoinPoint)state[3]);
      return null;
   }
}
