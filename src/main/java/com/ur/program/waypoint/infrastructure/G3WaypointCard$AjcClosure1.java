/*
 * Keeps the card and join point in the AspectJ closure state array, so run can call the card's
 * stop-or-blend update body with them.
 */
package com.ur.program.waypoint.infrastructure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G3WaypointCard$AjcClosure1 extends AroundClosure {
   public G3WaypointCard$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      G3WaypointCard.updateStoppointChoice_aroundBody0((G3WaypointCard)state[0], (JoinPoint)state[1]);
      return null;
   }
}
