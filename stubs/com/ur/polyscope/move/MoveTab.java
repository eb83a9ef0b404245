// Stand-in for the absent host program: the tab where the robot is jogged and positions are taught.
// The robot is a device and the 3D view a renderer, so OK takes the robot's latest reported state.
package com.ur.polyscope.move;

import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.swing.CardPanel;

import gui.main.MainPanel;
import gui.polyscope.ProgramTab;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;

@Singleton
public class MoveTab extends CardPanel implements MoveTabPanel, JointPaintStrategy {

    private final Builder builder;
    private final MainPanel mainPanel;
    private final MoveTabRobotModel robotModel = new MoveTabRobotModel();
    private final JLabel target = new JLabel();
    private final JButton ok = new JButton("OK");
    private MoveTabPointStrategy strategy;
    private Object node;

    @Inject
    public MoveTab(Builder builder, MainPanel mainPanel) {
        this.builder = builder;
        this.mainPanel = mainPanel;
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            strategy.setPosition(node, RobotState.getLatestRobotState());
            leave();
        });
        cancel.addActionListener(e -> leave());
        add(target);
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
