// Stand-in for the absent host program: makes the host's plain widgets.
package com.ur.swing;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class WidgetFactory {

    public JPanel verticalPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        return panel;
    }

    public AbstractButton createButton(Action action) {
        return new JButton(action);
    }
}
