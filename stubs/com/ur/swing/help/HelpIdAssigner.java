// Stand-in for the absent host program: ties a component to its help page.
package com.ur.swing.help;

import com.google.inject.ImplementedBy;
import com.ur.view.help.HelpIdAssignerImpl;

import javax.swing.JComponent;

@ImplementedBy(HelpIdAssignerImpl.class)
public interface HelpIdAssigner {

    void assignHelpId(JComponent component, String helpId);
}
