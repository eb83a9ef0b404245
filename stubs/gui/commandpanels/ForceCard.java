// Stand-in for the absent host program: the card type the host shows for a force node.
package gui.commandpanels;

import com.ur.monitor.RobotStateListener;

import gui.program.ForceNode;

public abstract class ForceCard extends CommandPanel<ForceNode> implements RobotStateListener {

    public ForceCard() {
        super(ForceNode.class);
    }
}
