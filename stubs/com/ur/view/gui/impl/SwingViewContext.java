// Stand-in for the absent host program: a view context made of the given parts.
package com.ur.view.gui.impl;

import com.ur.injection.Builder;
import com.ur.swing.URFontFactory;
import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;

public class SwingViewContext extends ViewContext {

    private final WidgetFactory widgetFactory;

    public SwingViewContext(URFontFactory fontFactory, WidgetFactory widgetFactory, Builder builder) {
        super(builder, fontFactory);
        this.widgetFactory = widgetFactory;
    }

    @Override
    public WidgetFactory createWidgetFactory() {
        return widgetFactory;
    }
}
