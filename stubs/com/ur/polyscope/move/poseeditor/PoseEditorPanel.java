// Stand-in for the absent host program: the pose editor, where the user types a target pose.
package com.ur.polyscope.move.poseeditor;

import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.PositionReference;

import gui.commandpanels.IEditPoseListener;

import java.util.function.Function;

import javax.inject.Singleton;
import javax.swing.JOptionPane;

@Singleton
public class PoseEditorPanel {

    /** Asks the user for the pose, starting from the reference's; null when cancelled. Headless runs may replace it. */
    public static Function<PositionReference, PoseRequest> editor = reference -> {
        String typed = JOptionPane.showInputDialog("x y z rx ry rz (m, rad)", "0 0 0 0 0 0");
        if (typed == null) {
            return null;
        }
        String[] values = typed.trim().split("\\s+");
        double[] v = new double[6];
        for (int i = 0; i < 6; i++) {
            v[i] = Double.parseDouble(values[i]);
        }
        return new PoseRequest(reference.getActualJointPositionVector(), new Pose(v[0], v[1], v[2], v[3], v[4], v[5]));
    }; 

    /** Opens the editor on the reference's pose; the chosen pose goes to the listener. */
    public void show(PositionReference reference, PoseEditorListener listener, IEditPoseListener editPoseListener) {
        PoseRequest request = editor.apply(reference);
        if (request != null) {
            listener.handleNewPose(request);
        }
    }
}
