// Stand-in for the absent host program: hands out the host's view builders.
package com.ur.view.gui;

import com.ur.swing.FormBuilder;
import com.ur.swing.ToolbarBuilder;
import com.ur.swing.WidgetFactory;

import javax.inject.Singleton;
import javax.swing.JPanel;

@Singleton
public class ViewContext {

    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    public ToolbarBuilder createToolBarBuilder(JPanel panel) {
        return new ToolbarBuilder(panel, createWidgetFactory());
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }
}
