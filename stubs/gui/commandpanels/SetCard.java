// Stand-in for the absent host program: the card type the host shows for a set node.
package gui.commandpanels;

import gui.program.SetNode;

public abstract class SetCard extends CommandPanel<SetNode> {

    public SetCard() {
        super(SetNode.class);
    }
}
