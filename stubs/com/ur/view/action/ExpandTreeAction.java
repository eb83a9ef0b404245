// Stand-in for the absent host program: expands every row of the program tree.
package com.ur.view.action;

import gui.polyscope.program.ProgramPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;

public class ExpandTreeAction extends AbstractAction {

    private ProgramPanel panel;

    public ExpandTreeAction() {
        super("Expand tree");
    }

    public void setPanel(ProgramPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTree tree = panel.getTree();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }
}
