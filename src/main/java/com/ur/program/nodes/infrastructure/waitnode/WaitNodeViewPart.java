/*
 * Contract for one wait option on the card: bind and release a node, provide its panel, and join
 * the shared type group.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.swing.EnumButtonGroup;

import gui.program.WaitNode;

import javax.swing.JComponent;

public interface WaitNodeViewPart
{

    public void enter(WaitNode waitNode);

    public void exit();

    public JComponent getPanel();

    public void setWaitButtonGroup(EnumButtonGroup<WaitNode.Type> buttonGroup);
}
