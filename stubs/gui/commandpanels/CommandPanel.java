// Stand-in for the absent host program: the base of a node's card; it keeps the node it is entered with and updates the card.
package gui.commandpanels;

import javax.swing.JPanel;

public abstract class CommandPanel<T> extends JPanel {

    protected T node;

    @SuppressWarnings("unchecked")
    public void enter(Object node) {
        this.node = (T) node;
        updateCard();
    }

    protected abstract void updateCard();
}
