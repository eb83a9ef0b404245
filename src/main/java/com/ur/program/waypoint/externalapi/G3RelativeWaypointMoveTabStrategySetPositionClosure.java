/*
 * Closure handed to the undo/redo aspect: run unpacks the state array in the order setPosition
 * filled it (strategy, node, robot state, join point) and calls the relative strategy's
 * setPositionImpl, returning null.
 */
package com.ur.program.waypoint.externalapi;

import com.ur.monitor.RobotState;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G3RelativeWaypointMoveTabStrategySetPositionClosure extends AroundClosure
{
   public G3RelativeWaypointMoveTabStrategySetPositionClosure(Object[] args)
   {
      super(args);
   }

   public Object run(Object[] args)
   {
      Object[] state = this.state;
      G3RelativeWaypointMoveTabStrategy.setPositionImpl((G3RelativeWaypointMoveTabStrategy)state[0],state[1],(RobotState)state[2],(JoinPoint)state[3]);
      return null;
   }
}
