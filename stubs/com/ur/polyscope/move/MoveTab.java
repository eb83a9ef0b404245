// Stand-in for the absent host program: the tab where the robot is jogged and positions are taught.
// The robot is a device and the 3D view a renderer: the user jogs by typing the robot's joint angles and tool pose,
// which become the robot's state when the tab is left, and OK teaches that state.
package com.ur.polyscope.move;

import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.swing.CardPanel;
import com.ur.swing.number.NumberField;

import gui.main.MainPanel;
import gui.polyscope.ProgramTab;

import java.awt.GridLayout;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class MoveTab extends CardPanel implements MoveTabPanel, JointPaintStrategy {

    private final Builder builder;
    private final MainPanel mainPanel;
    private final MoveTabRobotModel robotModel = new MoveTabRobotModel();
    private final JLabel target = new JLabel();
    private final JButton ok = new JButton("OK");
    /** The six joint angles in degrees, then the tool's x, y, z in mm and rx, ry, rz in radians; the robot starts at zero. */
    private final NumberField[] jog = new NumberField[12];
    private MoveTabPointStrategy strategy;
    private Object node;

    @Inject
    public MoveTab(Builder builder, MainPanel mainPanel) {
        this.builder = builder;
        this.mainPanel = mainPanel;
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            if (jogRobot()) {
                strategy.setPosition(node, RobotState.getLatestRobotState());
                leave();
            }
        });
        cancel.addActionListener(e -> {
            jogRobot();
            leave();
        });
        JPanel jogPanel = new JPanel(new GridLayout(0, 4));
        String[] names = {"Base (°)", "Shoulder (°)", "Elbow (°)", "Wrist 1 (°)", "Wrist 2 (°)", "Wrist 3 (°)",
            "X (mm)", "Y (mm)", "Z (mm)", "RX (rad)", "RY (rad)", "RZ (rad)"};
        for (int i = 0; i < jog.length; i++) {
            jog[i] = new NumberField();
            jog[i].setColumns(6);
            jog[i].setValue(0.0);
            jogPanel.add(new JLabel(names[i]));
            jogPanel.add(jog[i]);
        }
        add(target);
        add(jogPanel);
        add(ok);
        add(cancel);
    }

    /** Teaches the node with the strategy that fits it; OK shows once the strategy asks for it. */
    @Override
    public void enter(Object node) {
        this.node = node;
        ok.setVisible(false);
        target.setText("Move the robot to the position of " + node);
        strategy = builder.getExtensions(MoveTabPointStrategy.class).stream().filter(each -> each.useStrategy(node)).findFirst().orElse(null);
        if (strategy != null) {
            strategy.onEnter(node, this, this);
        }
    }

    /** The robot takes the joint angles and the tool pose typed in the fields; false while a field holds no number. */
    private boolean jogRobot() {
        if (Arrays.stream(jog).anyMatch(field -> field.getValue() == null)) {
            return false;
        }
        double[] v = Arrays.stream(jog).mapToDouble(field -> (Double) field.getValue()).toArray();
        RobotState robot = RobotState.getLatestRobotState();
        robot.jointPosition = new JointPositionVector(Arrays.stream(v, 0, 6).map(Math::toRadians).toArray());
        robot.tool = new Pose(v[6] / 1000, v[7] / 1000, v[8] / 1000, v[9], v[10], v[11]);
        return true;
    }

    private void leave() {
        if (strategy != null) {
            strategy.onExit();
        }
        mainPanel.switchTo(ProgramTab.class);
    }

    public void showOkCancelPanel() {
        ok.setVisible(true);
    }

    public MoveTabRobotModel getRobotModel() {
        return robotModel;
    }

    /** There is no 3D view to draw target positions in. */
    public void hideTargetPositions() {
    }
}
