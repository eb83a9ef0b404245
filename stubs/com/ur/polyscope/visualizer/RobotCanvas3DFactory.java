// Stand-in for the absent host program: makes the 3D views of the robot.
package com.ur.polyscope.visualizer;

import com.ur.polyscope.visualizer.appearance.PositionRobotAppearance;
import com.ur.polyscope.visualizer.robot.RobotFactory;

import javax.inject.Inject;

public class RobotCanvas3DFactory {

    @Inject
    public RobotCanvas3DFactory() {
    }

    /** The renderer's parts are the host's; the stand-in needs none of them. */
    public RobotCanvas3DFactory(Object universe, RobotFactory robotFactory, Object scene, Object camera, Object settings) {
    }

    public RobotCanvas3D build(PositionRobotAppearance appearance) {
        return new RobotCanvas3D();
    }
}
