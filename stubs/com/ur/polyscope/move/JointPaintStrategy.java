// Stand-in for the absent host program: how the move tab draws the robot's joints.
package com.ur.polyscope.move;

public interface JointPaintStrategy {

    void hideTargetPositions();
}
