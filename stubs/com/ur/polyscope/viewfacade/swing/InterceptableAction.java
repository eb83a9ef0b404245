// Stand-in for the absent host program: an action whose work runs in doActionPerformed.
package com.ur.polyscope.viewfacade.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public interface InterceptableAction extends Action {

    abstract class Default extends AbstractAction implements InterceptableAction {

        public abstract void doActionPerformed(ActionEvent e);

        @Override
        public void actionPerformed(ActionEvent e) {
            doActionPerformed(e);
        }
    }
}
