// Stand-in for the absent host program: the card type the host shows for an empty node.
package gui.commandpanels;

public abstract class EmptyCard extends CommandPanel<Object> {

    public EmptyCard() {
        super(Object.class);
    }

    /** Builds the card's widgets. */
    protected void initPanel() {
    }
}
