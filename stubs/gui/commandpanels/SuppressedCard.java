// Stand-in for the absent host program: the base of the card shown for a suppressed node.
package gui.commandpanels;

import gui.program.SuppressedNode;

public abstract class SuppressedCard extends CommandPanel<SuppressedNode> {

    public SuppressedCard() {
        super(SuppressedNode.class);
    }
}
