// Stand-in for the absent host program: controls what the program tree shows.
package gui.commandpanels;

import gui.polyscope.program.ProgramPanel;
import gui.program.ProgramNode;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Singleton
public class ControlProgramTreeStructure {

    private final Provider<ProgramPanel> panel;

    /** Controls the tree of the given program panel. */
    @Inject
    public ControlProgramTreeStructure(Provider<ProgramPanel> panel) {
        this.panel = panel;
    }

    public void makeVisible(ProgramNode node) {
        expandPathTo(node);
    }

    public void makeVisible(TreeNode node) {
        expandPathTo((ProgramNode) node);
    }

    /** Opens the panel's tree down to the node and scrolls it into view. */
    public void expandPathTo(ProgramNode node) {
        TreePath path = new TreePath(node.getPath());
        panel.get().getTree().expandPath(path.getParentPath());
        panel.get().getTree().scrollPathToVisible(path);
    }
}
