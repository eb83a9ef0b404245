// Stand-in for the absent host program: the top of a program's tree, with its name and script file; it tells its listeners which node is selected.
package gui.program;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ProgramRootNode extends ProgramNode {

    private String name = "<unnamed>";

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

    private ProgramNode selected;
    private transient List<Consumer<ProgramNode>> selectionListeners;

    public ProgramNode getSelected() {
        return selected;
    }

    /** Each listener hears of the node selected by the time it is told: one told before it may have selected another. */
    public void setSelected(ProgramNode selected) {
        this.selected = selected;
        if (selectionListeners != null) {
            selectionListeners.forEach(listener -> listener.accept(this.selected));
        }
    }

    public void addSelectionListener(Consumer<ProgramNode> listener) {
        if (selectionListeners == null) {
            selectionListeners = new ArrayList<>();
        }
        selectionListeners.add(listener);
    }

    public MainProgram getMainProgram() {
        return child(MainProgram.class);
    }

    public ProgramNode getBeforeStart() {
        return child(BeforeStartNode.class);
    }

    public boolean hasBeforeStart() {
        return getBeforeStart() != null;
    }

    public boolean hasInitVariables() {
        return child(InitVariablesNode.class) != null;
    }

    private <T> T child(Class<T> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return type.cast(getChildAt(i));
            }
        }
        return null;
    }

    /** A node that is no longer in this program's tree, such as one inside a suppressed node, is suppressed. */
    public boolean isSuppressed(ProgramNode node) {
        return !isNodeDescendant(node);
    }
}
