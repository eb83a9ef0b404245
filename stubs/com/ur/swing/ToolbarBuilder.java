// Stand-in for the absent host program: fills a panel with a row of action buttons.
package com.ur.swing;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ToolbarBuilder {

    private final JPanel panel;
    private final WidgetFactory factory;

    public ToolbarBuilder(JPanel panel, WidgetFactory factory) {
        this.panel = panel;
        this.factory = factory;
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    }

    public ToolbarBuilder add(Action action) {
        panel.add(factory.createButton(action));
        return this;
    }

    public ToolbarBuilder addSpacer() {
        panel.add(Box.createHorizontalGlue());
        return this;
    }
}
