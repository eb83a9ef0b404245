// Stand-in for the absent host program: the card type the host shows for a wait node, with its widget names.
package gui.commandpanels;

import gui.program.WaitNode;

public abstract class WaitCard extends CommandPanel<WaitNode> {

    public static final String WAIT_TIME = "waitTime.waitCard";
    public static final String INPUT_WAIT_TIME_IN_SECONDS = "inputWaitTimeInSeconds.waitCard";
    public static final String INPUT_WAIT_EXPRESSION = "inputWaitExpression.waitCard";

    public WaitCard() {
        super(WaitNode.class);
    }
}
