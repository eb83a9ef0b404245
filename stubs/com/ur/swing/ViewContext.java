// Stand-in for the absent host program: what a view needs to build itself.
package com.ur.swing;

import com.google.inject.ImplementedBy;

@ImplementedBy(com.ur.view.gui.ViewContext.class)
public interface ViewContext {

    WidgetFactory createWidgetFactory();

    FormBuilder createFormBuilder();

    <T> T getTextResource(Class<T> type);

    URFontFactory getFontFactory();
}
