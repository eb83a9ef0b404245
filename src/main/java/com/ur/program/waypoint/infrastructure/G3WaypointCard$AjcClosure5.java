/*
 * Wraps the waypoint type combo box action for AspectJ around advice: run unpacks the card, event
 * and join point from state and calls the type change body.
 */
package com.ur.program.waypoint.infrastructure;

import java.awt.event.ActionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G3WaypointCard$AjcClosure5 extends AroundClosure {
   public G3WaypointCard$AjcClosure5(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      G3WaypointCard.waypointTypeComboBoxActionPerformed_aroundBody4((G3WaypointCard)state[0], (ActionEvent)state[1], (JoinPoint)state[2]);
      return null;
   }
}
