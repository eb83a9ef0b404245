// Stand-in for the absent host program: assigns help ids through the help loader.
package com.ur.view.help;

import com.ur.swing.help.HelpIdAssigner;

import javax.swing.JComponent;

public class HelpIdAssignerImpl implements HelpIdAssigner {

    @Override
    public void assignHelpId(JComponent component, String helpId) {
        HelpLoader.assignHelpId(component, helpId);
    }
}
