// Stand-in for the absent host program: the base of a card that edits one program node.
package gui.commandpanels;

import com.ur.swing.CardPanel;
import com.ur.util.event.EventManager;

import gui.program.ProgramNode;

public abstract class CommandPanel<T> extends CardPanel {

    private final Class<T> nodeType;
    protected T node;
    private boolean updating;

    /** The card shows its node afresh whenever the node changes. */
    public CommandPanel(Class<T> nodeType) {
        this.nodeType = nodeType;
        new EventManager().addWeakListener(this, ProgramNode.ChangeListener.class, changed -> {
            if (changed == node) {
                update();
            }
        });
    }

    /** Keeps the node and lets the card show it. */
    @Override
    public void enter(Object data) {
        node = nodeType.cast(data);
        update();
    }

    /** A change that the card itself makes while it shows the node is shown already. */
    private void update() {
        if (!updating) {
            updating = true;
            try {
                updateCard();
            } finally {
                updating = false;
            }
        }
    }

    @Override
    public Object exit() {
        return node;
    }

    public T getNode() {
        return node;
    }

    protected abstract void updateCard();
}
