// Stand-in for the absent host program: opens the program tree down to a node.
package gui.commandpanels;

import gui.polyscope.program.ProgramPanel;
import gui.program.ProgramNode;

import javax.inject.Provider;
import javax.swing.tree.TreePath;

public class ControlProgramTreeStructure {

    private final Provider<ProgramPanel> panel;

    public ControlProgramTreeStructure(Provider<ProgramPanel> panel) {
        this.panel = panel;
    }

    public void expandPathTo(ProgramNode node) {
        TreePath path = new TreePath(node.getPath());
        panel.get().getTree().expandPath(path.getParentPath());
        panel.get().getTree().scrollPathToVisible(path);
    }
}
