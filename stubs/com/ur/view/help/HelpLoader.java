// Stand-in for the absent host program: attaches the id of a help page to a component.
package com.ur.view.help;

import javax.swing.JComponent;

public class HelpLoader {

    public static void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty("helpId", helpId);
    }
}
