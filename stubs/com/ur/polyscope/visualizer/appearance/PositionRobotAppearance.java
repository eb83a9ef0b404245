// Stand-in for the absent host program: how a 3D view draws the robot at a position.
package com.ur.polyscope.visualizer.appearance;

public class PositionRobotAppearance {
}
