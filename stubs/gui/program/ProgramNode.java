// Stand-in for the absent host program: a node of the program tree.
package gui.program;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProgramNode extends DefaultMutableTreeNode {

    /** Whether the node still lacks what it needs to run. */
    public boolean isUndefined() {
        return false;
    }

    /** Tells the program tree that the node's text changed; the tree reads the node when it repaints. */
    public void textHasChanged() {
    }

    /** Makes this the program's selected node. */
    public void setSelected() {
        if (getRoot() instanceof ProgramRootNode) {
            ((ProgramRootNode) getRoot()).setSelected(this);
        }
    }
}
