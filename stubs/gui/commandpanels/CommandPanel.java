// Stand-in for the absent host program: the base of a card that edits one program node.
package gui.commandpanels;

import com.ur.swing.CardPanel;

public abstract class CommandPanel<T> extends CardPanel {

    private final Class<T> nodeType;
    protected T node;

    public CommandPanel(Class<T> nodeType) {
        this.nodeType = nodeType;
    }

    /** Keeps the node and lets the card show it. */
    @Override
    public void enter(Object data) {
        node = nodeType.cast(data);
        updateCard();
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
