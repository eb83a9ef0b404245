// Stand-in for the absent host program: ties a component to its page of the help.
package com.ur.view.help;

import javax.swing.JComponent;

public class HelpLoader {

    public static void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty("helpId", helpId);
    }
}
