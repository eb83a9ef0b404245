// Stand-in for the absent host program: controls what the program tree shows.
package gui.commandpanels;

import gui.program.ProgramNode;

import javax.inject.Singleton;
import javax.swing.tree.TreeNode;

@Singleton
public class ControlProgramTreeStructure {

    /** The host expands its program tree to the node; the stand-in has no tree of its own to expand. */
    public void makeVisible(ProgramNode node) {
    }

    public void makeVisible(TreeNode node) {
    }
}
