// Stand-in for the absent host program: the base of a card that edits one program node.
package gui.commandpanels;

import javax.swing.JPanel;

public abstract class CommandPanel<T> extends JPanel {

    private final Class<T> nodeType;
    protected T node;

    public CommandPanel(Class<T> nodeType) {
        this.nodeType = nodeType;
    }

    /** Keeps the node and lets the card show it. */
    public void enter(Object data) {
        node = nodeType.cast(data);
        updateCard();
    }

    protected abstract void updateCard();
}
