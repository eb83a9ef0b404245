// Stand-in for the absent host program: wraps an action so that it runs only while its privilege is unlocked.
package com.ur.view.action;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.security.Privilege;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Singleton;
import javax.swing.Action;

@Singleton
public class ActionForPrivilegeDecorator {

    public Action decorate(final InterceptableAction action, final Privilege<LockablePrivilegeLevel> privilege) {
        return new Action() {
            public Object getValue(String key) {
                return action.getValue(key);
            }

            public void putValue(String key, Object value) {
                action.putValue(key, value);
            }

            public void setEnabled(boolean enabled) {
                action.setEnabled(enabled);
            }

            public boolean isEnabled() {
                return action.isEnabled() && privilege.getLevel() == LockablePrivilegeLevel.UNLOCKED;
            }

            public void addPropertyChangeListener(PropertyChangeListener listener) {
                action.addPropertyChangeListener(listener);
            }

            public void removePropertyChangeListener(PropertyChangeListener listener) {
                action.removePropertyChangeListener(listener);
            }

            public void actionPerformed(ActionEvent e) {
                if (isEnabled()) {
                    action.actionPerformed(e);
                }
            }
        };
    }
}
