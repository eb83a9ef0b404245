// Stand-in for the absent host program: a node of the program tree, shown by its text.
package gui.program;

import com.ur.util.event.EventManager;

import java.util.Enumeration;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProgramNode extends DefaultMutableTreeNode {

    public ProgramNode() {
    }

    /** A node shown by the given text. */
    public ProgramNode(String text) {
        super(text);
    }

    /** Whether the node still lacks what it needs to run. */
    public boolean isUndefined() {
        return false;
    }

    /** Tells the program tree that the node's text changed; the tree reads the node when it repaints. */
    public void textHasChanged() {
    }

    /** The host's part that hears of every change to a program node. */
    public interface ChangeListener {
        void nodeChanged(ProgramNode node);
    }

    /** Tells the host that the node changed. */
    protected void changed() {
        EventManager.fire(ChangeListener.class, listener -> listener.nodeChanged(this));
    }

    /** A setter's call, changed(field, field = value), tells the host when the value differs. */
    protected void changed(Object before, Object after) {
        if (!Objects.equals(before, after)) {
            changed();
        }
    }

    /** Makes this the program's selected node. */
    public void setSelected() {
        if (getRoot() instanceof ProgramRootNode) {
            ((ProgramRootNode) getRoot()).setSelected(this);
        }
    }

    /** Whether the tree may show this node's children. */
    public boolean isTreeExpandable() {
        return true;
    }

    /** Every node of this subtree, children before their parent; all of them are program nodes. */
    @Override
    @SuppressWarnings("rawtypes")
    public Enumeration depthFirstEnumeration() {
        return super.depthFirstEnumeration();
    }
}
