// Stand-in for the absent host program: builds the robot's 3D model; a renderer's part, so it holds nothing.
package com.ur.polyscope.visualizer.robot;

public class RobotFactory {

    public RobotFactory(Object model, Object calibration, Object appearance, Object loader, Object settings) {
    }
}
