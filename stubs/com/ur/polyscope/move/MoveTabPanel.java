// Stand-in for the absent host program: the move tab's panel.
package com.ur.polyscope.move;

public interface MoveTabPanel {

    void showOkCancelPanel();

    MoveTabRobotModel getRobotModel();
}
