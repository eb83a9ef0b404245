// Stand-in for the absent host program: the G5 pose editor; the parts it is built of are the host's.
package com.ur.polyscope.move.poseeditor;

public class G5PoseEditorPanel extends PoseEditorPanel {

    public G5PoseEditorPanel(Object robotModel, Object kinematics, Object tcpSettings, Object features, Object units,
                             Object keypad, Object visualizer, Object robotState, Object controller, Object viewContext,
                             Object validation, Object featureLookup, Object flipManager, Object textResource) {
    }
}
