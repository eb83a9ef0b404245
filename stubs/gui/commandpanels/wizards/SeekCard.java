// Stand-in for the absent host program: the card type the host shows for a stack or destack node.
package gui.commandpanels.wizards;

import gui.commandpanels.CommandPanel;
import gui.program.StackNode;

public abstract class SeekCard extends CommandPanel<StackNode> {

    public SeekCard() {
        super(StackNode.class);
    }
}
