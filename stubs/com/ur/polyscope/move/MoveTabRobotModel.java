// Stand-in for the absent host program: the robot as the move tab shows it.
package com.ur.polyscope.move;

import com.ur.polyscope.move.viewfacade.MoveTCP;

public class MoveTabRobotModel {

    private MoveTCP displayedTCP;

    public MoveTCP getDisplayedTCP() {
        return displayedTCP;
    }

    public void setDisplayedTCP(MoveTCP displayedTCP) {
        this.displayedTCP = displayedTCP;
    }
}
