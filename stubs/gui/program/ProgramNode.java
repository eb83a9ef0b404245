// Stand-in for the absent host program: a node of the program tree, shown by its text.
package gui.program;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class ProgramNode implements MutableTreeNode, Serializable {

    private final List<ProgramNode> children = new ArrayList<>();
    private ProgramNode parent;
    private String text;

    public ProgramNode(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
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

    public ProgramNode getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public TreeNode[] getPath() {
        List<TreeNode> path = new ArrayList<>();
        for (ProgramNode each = this; each != null; each = each.parent) {
            path.add(0, each);
        }
        return path.toArray(new TreeNode[0]);
    }

    /** Every node of this subtree, children before their parent. */
    public Enumeration<ProgramNode> depthFirstEnumeration() {
        List<ProgramNode> all = new ArrayList<>();
        collect(all);
        return Collections.enumeration(all);
    }

    private void collect(List<ProgramNode> all) {
        for (ProgramNode child : children) {
            child.collect(all);
        }
        all.add(this);
    }

    @Override
    public ProgramNode getChildAt(int childIndex) {
        return children.get(childIndex);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    @Override
    public boolean isLeaf() {
        return children.isEmpty();
    }

    @Override
    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(new ArrayList<>(children));
    }

    @Override
    public void insert(MutableTreeNode child, int index) {
        child.removeFromParent();
        children.add(index, (ProgramNode) child);
        child.setParent(this);
    }

    @Override
    public void remove(int index) {
        children.remove(index).parent = null;
    }

    @Override
    public void remove(MutableTreeNode node) {
        remove(children.indexOf(node));
    }

    @Override
    public void setUserObject(Object object) {
        text = String.valueOf(object);
    }

    @Override
    public void removeFromParent() {
        if (parent != null) {
            parent.remove(this);
        }
    }

    @Override
    public void setParent(MutableTreeNode newParent) {
        parent = (ProgramNode) newParent;
    }
}
