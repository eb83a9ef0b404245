// Stand-in for the absent host program: told the pose the user chose in the pose editor.
package com.ur.polyscope.move.poseeditor;

public interface PoseEditorListener {

    void handleNewPose(PoseRequest poseRequest);
}
