/*
 * Applies a pose chosen in the pose editor to a waypoint's position reference. Each new pose is
 * checked for nulls and then written as a joint position plus tool position and rotation. The work
 * is annotated as a single compound program change.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.move.poseeditor.PoseEditorListener;
import com.ur.polyscope.move.poseeditor.PoseRequest;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;

import javax.vecmath.Point3d;

public class WaypointPoseEditorListener implements PoseEditorListener {
        protected final PositionReference positionReference;

        public WaypointPoseEditorListener(PositionReference positionReference) {
            this.positionReference = positionReference;
        }

    @Override
    @CompoundProgramChange
        public void handleNewPose(PoseRequest poseRequest) {
            // A missing request, reference or tool pose leaves the position unchanged; the joint
            // position is passed on without a null check.
            if (poseRequest != null && positionReference != null) {
                if (poseRequest.getTargetToolPose() != null) {
                    setPosition(poseRequest);
                }
            }

        }

        /**
         * Protected so a subclass can change how the pose is stored. The tool pose is split into a
         * Point3d of X, Y and Z and a Point3d of RX, RY and RZ, both passed with the joint
         * position in one call.
         */
        protected void setPosition(PoseRequest poseRequest) {
            positionReference.setPosition(poseRequest.getTargetJointPosition(),
                    new Point3d(poseRequest.getTargetToolPose().getX(),
                            poseRequest.getTargetToolPose().getY(),
                            poseRequest.getTargetToolPose().getZ()),
                    new Point3d(poseRequest.getTargetToolPose().getRX(),
                            poseRequest.getTargetToolPose().getRY(),
                            poseRequest.getTargetToolPose().getRZ()));
        }
}
