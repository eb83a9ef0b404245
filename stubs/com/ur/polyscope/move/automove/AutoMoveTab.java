// Stand-in for the absent host program: the tab where the user holds a button while the robot moves to a target.
// The robot is a device, so this only shows the target and goes back.
package com.ur.polyscope.move.automove;

import com.ur.swing.CardPanel;

import gui.main.MainPanel;
import gui.polyscope.ProgramTab;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;

@Singleton
public class AutoMoveTab extends CardPanel {

    private final JLabel target = new JLabel();

    @Inject
    public AutoMoveTab(MainPanel mainPanel) {
        JButton back = new JButton("Back");
        back.addActionListener(e -> mainPanel.switchTo(ProgramTab.class));
        add(target);
        add(back);
    }

    @Override
    public void enter(Object target) {
        this.target.setText("Move the robot to " + target);
    }
}
