// Stand-in for the absent host program: the card type the host shows for a stack node of no type yet.
package gui.commandpanels.wizards;

import gui.commandpanels.CommandPanel;
import gui.program.StackNode;

public abstract class NewSeekCard extends CommandPanel<StackNode> {

    public NewSeekCard() {
        super(StackNode.class);
    }
}
