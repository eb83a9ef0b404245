/*
 * Handles pose-editor results for a waypoint. When the waypoint's motion-defining node ignores the
 * TCP, the requested target joints are stored as a G5Position calibrated from the controller.
 * Every other reference goes through the inherited setPosition.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.polyscope.move.Position;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.move.poseeditor.PoseRequest;

import gui.program.G5Position;
import gui.program.KinematicsCalibration;
import gui.program.WaypointNode;

public class G5WaypointPoseEditorListener extends WaypointPoseEditorListener {

    public G5WaypointPoseEditorListener(PositionReference positionReference) {
        super(positionReference);
    }

    @Override
    protected void setPosition(PoseRequest poseRequest) {
        // References that are not WaypointNodes always take the superclass path, whatever their
        // TCP setting.
        if (positionReference instanceof WaypointNode && ((WaypointNode)positionReference).getMotionDefiningNode().isIgnoreTCP()){
            Position p = new G5Position(poseRequest.getTargetJointPosition(), KinematicsCalibration.fromController);
            positionReference.setPositionReference(p);
        } else{
            super.setPosition(poseRequest);
        }
    }
}
