/*
 * Wraps the waypoint type handler as an AspectJ around closure: run unpacks the card, event and
 * join point held in state, calls the static body and returns null, since the handler returns
 * nothing.
 */
package com.ur.program.waypoint.infrastructure;

import java.awt.event.ActionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class G5WaypointCard$AjcClosure3 extends AroundClosure {
	public G5WaypointCard$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;

		G5WaypointCard.waypointTypeComboBoxActionPerformed_aroundBody2(
				(G5WaypointCard)state[0], 
				(ActionEvent)state[1], 
				(JoinPoint)state[2]);

		return null;
	}
}
