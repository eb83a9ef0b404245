// Stand-in for the absent host program: the base of the card of a pattern's position.
package gui.commandpanels;

import gui.program.WaypointNode;

public abstract class PositionCard extends CommandPanel<WaypointNode> {

    protected PositionCard() {
        super(WaypointNode.class);
    }
}
