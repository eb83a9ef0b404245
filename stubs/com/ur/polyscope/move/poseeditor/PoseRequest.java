// Stand-in for the absent host program: the pose the user chose in the pose editor.
package com.ur.polyscope.move.poseeditor;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;

public class PoseRequest {

    private final JointPositionVector targetJointPosition;
    private final Pose targetToolPose;

    public PoseRequest(JointPositionVector targetJointPosition, Pose targetToolPose) {
        this.targetJointPosition = targetJointPosition;
        this.targetToolPose = targetToolPose;
    }

    public JointPositionVector getTargetJointPosition() {
        return targetJointPosition;
    }

    /** Null when only joint angles were chosen. */
    public Pose getTargetToolPose() {
        return targetToolPose;
    }
}
