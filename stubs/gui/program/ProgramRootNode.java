// Stand-in for the absent host program: the root of a program, which keeps the selected node.
package gui.program;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ProgramRootNode extends ProgramNode {

    private transient ProgramNode selectedNode;
    private transient List<Consumer<ProgramNode>> selectionListeners;

    public ProgramRootNode(String name) {
        super(name);
    }

    public ProgramNode getSelectedNode() {
        return selectedNode;
    }

    public void setSelectedNode(ProgramNode node) {
        selectedNode = node;
        if (selectionListeners != null) {
            selectionListeners.forEach(listener -> listener.accept(node));
        }
    }

    public void addSelectionListener(Consumer<ProgramNode> listener) {
        if (selectionListeners == null) {
            selectionListeners = new ArrayList<>();
        }
        selectionListeners.add(listener);
    }
}
