// Stand-in for the absent host program: a node of the program tree, shown by its text.
package gui.program;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProgramNode extends DefaultMutableTreeNode {

    public ProgramNode() {
    }

    public ProgramNode(String text) {
        super(text);
    }

    /** Whether the tree may show this node's children. */
    public boolean isTreeExpandable() {
        return true;
    }

    /** Makes this the program's selected node. */
    public void setSelected() {
        if (getRoot() instanceof ProgramRootNode) {
            ((ProgramRootNode) getRoot()).setSelectedNode(this);
        }
    }

    /** Every node of this subtree, children before their parent; all of them are program nodes. */
    @Override
    @SuppressWarnings("rawtypes")
    public Enumeration depthFirstEnumeration() {
        return super.depthFirstEnumeration();
    }
}
