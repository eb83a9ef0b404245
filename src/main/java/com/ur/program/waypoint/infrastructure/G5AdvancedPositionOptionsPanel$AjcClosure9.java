/*
 * Holds the acceleration field's action handling as an AspectJ around-closure: run ignores its
 * arguments, calls the static acceleration body with the panel, event and join point from state
 * slots 0 to 2, and returns null.
 */
package com.ur.program.waypoint.infrastructure;

import java.awt.event.ActionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G5AdvancedPositionOptionsPanel$AjcClosure9 extends AroundClosure {
   public G5AdvancedPositionOptionsPanel$AjcClosure9(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = super.state;
      G5AdvancedPositionOptionsPanel.accelerationFieldActionPerformed_aroundBody8((G5AdvancedPositionOptionsPanel)state[0], (ActionEvent)state[1], (JoinPoint)state[2]);
      return null;
   }
}
