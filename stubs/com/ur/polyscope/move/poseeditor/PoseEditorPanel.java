// Stand-in for the absent host program: the pose editor, where the user types a target pose.
package com.ur.polyscope.move.poseeditor;

import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.PositionReference;
import com.ur.swing.number.NumberField;

import gui.commandpanels.CommandPanel;
import gui.commandpanels.IEditPoseListener;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.function.Function;

import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Singleton
public class PoseEditorPanel {

    /** Asks the user for the pose, starting from the reference's; null when cancelled or a field holds no number. Headless runs may replace it. */
    public static Function<PositionReference, PoseRequest> editor = reference -> {
        Pose pose = reference.getPose() == null ? new Pose(0, 0, 0, 0, 0, 0) : reference.getPose();
        double[] start = {pose.getX(), pose.getY(), pose.getZ(), pose.getRX(), pose.getRY(), pose.getRZ()};
        JPanel panel = new JPanel(new GridLayout(0, 2));
        NumberField[] fields = new NumberField[6];
        for (int i = 0; i < 6; i++) {
            fields[i] = new NumberField();
            fields[i].setValue(start[i]);
            panel.add(new JLabel(new String[] {"x (m)", "y (m)", "z (m)", "rx (rad)", "ry (rad)", "rz (rad)"}[i]));
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(null, panel, "Pose", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
                || Arrays.stream(fields).anyMatch(field -> field.getValue() == null)) {
            return null;
        }
        double[] v = Arrays.stream(fields).mapToDouble(field -> (Double) field.getValue()).toArray();
        return new PoseRequest(reference.getActualJointPositionVector(), new Pose(v[0], v[1], v[2], v[3], v[4], v[5]));
    };

    /**
     * Opens the editor on the reference's pose; the chosen pose goes to the listener. Closed, OK or Cancel, the card
     * that asked for it is shown afresh, as when the host returns from its editor screen.
     */
    public void show(PositionReference reference, PoseEditorListener listener, IEditPoseListener editPoseListener) {
        PoseRequest request = editor.apply(reference);
        if (request != null) {
            listener.handleNewPose(request);
        }
        if (editPoseListener instanceof Component) {
            CommandPanel<?> card = (CommandPanel<?>) SwingUtilities.getAncestorOfClass(CommandPanel.class, (Component) editPoseListener);
            if (card != null) {
                card.enter(card.getNode());
            }
        }
    }
}
