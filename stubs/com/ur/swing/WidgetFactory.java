// Stand-in for the absent host program: makes the host's buttons from actions.
package com.ur.swing;

import javax.swing.JToggleButton;

public class WidgetFactory {

    /** A toggle button that shows the action's name and runs it when pressed. */
    public JToggleButton createToggleButton(ActionDefinition action) {
        return new JToggleButton(action);
    }
}
