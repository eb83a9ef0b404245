// Stand-in for the absent host program: the base of the move command's card, with its component names.
package gui.commandpanels;

import gui.program.MoveNode;

public abstract class MoveCard extends CommandPanel<MoveNode> {

    public static final String TCP_COMBO_BOX = "tcp.MoveCard";
    public static final String RESET = "reset.MoveCard";

    protected MoveCard() {
        super(MoveNode.class);
    }
}
