// Stand-in for the absent host program: fills a panel with a row of action buttons.
package com.ur.swing;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ToolbarBuilder {

    private final JPanel panel;
    private final WidgetFactory factory;

    public ToolbarBuilder(JPanel panel, WidgetFactory factory) {
        this.panel = panel;
        this.factory = factory;
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    }

    /** The host's tool bar buttons are small: their names are shown in a small plain font. */
    public ToolbarBuilder add(Action action) {
        JButton button = factory.createButton(action);
        button.setFont(button.getFont().deriveFont(Font.PLAIN, 10f));
        panel.add(button);
        return this;
    }

    public ToolbarBuilder addSpacer() {
        panel.add(Box.createHorizontalGlue());
        return this;
    }
}
