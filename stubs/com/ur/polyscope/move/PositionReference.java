// Stand-in for the absent host program: something that holds a position of the robot.
package com.ur.polyscope.move;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;

import javax.vecmath.Point3d;

public interface PositionReference {

    boolean isUndefined();

    /** Where the tool is, in metres. */
    Point3d getToolPosition();

    Pose getPose();

    JointPositionVector getActualJointPositionVector();

    void setPositionReference(Position position);

    /** The joint angles with the tool's translation (x, y, z) and rotation (rx, ry, rz). */
    void setPosition(JointPositionVector joints, Point3d translation, Point3d rotation);
}
