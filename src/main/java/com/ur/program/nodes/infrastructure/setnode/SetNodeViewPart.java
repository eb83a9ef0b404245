/*
 * Contract for one action choice on the Set node card: its panel, radio registration by type, and
 * node enter and exit.
 */
package com.ur.program.nodes.infrastructure.setnode;

import com.ur.swing.EnumButtonGroup;

import gui.program.SetNode;

import javax.swing.JComponent;

public interface SetNodeViewPart {
    public void enter(SetNode setNode);
    public void exit();
    public JComponent getPanel();
    public void setButtonGroup(EnumButtonGroup<SetNode.Type> buttonGroup);

}
