// Stand-in for the absent host program: the 3D view of the robot; a renderer, so this only logs what it is told.
package com.ur.polyscope.visualizer;

import com.ur.monitor.model.JointPositionVector;

import java.util.logging.Logger;

import javax.swing.JPanel;

public class RobotCanvas3D extends JPanel {

    private static final Logger log = Logger.getLogger(RobotCanvas3D.class.getName());

    /** The renderer runs the task before its next frame; the stand-in has no frames to wait for. */
    public void addQueue(Runnable task) {
        task.run();
    }

    public void setJointAngleVector(JointPositionVector joints) {
        log.fine("draw joints " + joints);
    }

    public void setRobotAttached(boolean attached) {
        log.fine("robot attached " + attached);
    }
}
