// Stand-in for the absent host program: deletes a node from the program tree.
package com.ur.view.action;

import gui.program.ProgramNode;

public class DeleteNodeAction {

    public void execute(ProgramNode node) {
        node.removeFromParent();
    }
}
