// Stand-in for the absent host program: a taught position of the robot.
package com.ur.polyscope.move;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;

public interface Position {

    JointPositionVector getJointPositionVector();

    /** The tool pose, or null when the position holds none. */
    Pose getPose();
}
