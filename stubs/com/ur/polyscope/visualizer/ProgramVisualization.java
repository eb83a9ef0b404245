// Stand-in for the absent host program: draws a program's path in a 3D view; a renderer, so this only logs.
package com.ur.polyscope.visualizer;

import java.util.logging.Logger;

public class ProgramVisualization {

    public ProgramVisualization(RobotCanvas3D canvas) {
    }

    public void clearVisualization() {
        Logger.getLogger(ProgramVisualization.class.getName()).fine("clear visualization");
    }
}
