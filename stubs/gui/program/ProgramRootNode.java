// Stand-in for the absent host program: the top of a program's tree, with its name and script file; it keeps the selected node.
package gui.program;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ProgramRootNode extends ProgramNode {

    private String name = "<unnamed>";
    private transient ProgramNode selectedNode;
    private transient List<Consumer<ProgramNode>> selectionListeners;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The script file the controller runs for this program. */
    public String getScriptName() {
        return name + ".script";
    }

    @Override
    public String toString() {
        return name;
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
