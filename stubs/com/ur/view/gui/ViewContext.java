// Stand-in for the absent host program: hands a module's views their texts, fonts and widget builders.
package com.ur.view.gui;

import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;
import com.ur.injection.Builder;
import com.ur.swing.FormBuilder;
import com.ur.swing.ToolbarBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.WidgetFactory;

import gui.tools.LanguagePack;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JPanel;

@Singleton
public class ViewContext implements com.ur.swing.ViewContext {

    private final Builder builder;
    private final URFontFactory fontFactory;

    @Inject
    public ViewContext(Builder builder, URFontFactory fontFactory) {
        this.builder = builder;
        this.fontFactory = fontFactory;
    }

    public TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    /** A module's own text resource, as the module bound it. */
    public <T> T getTextResource(Class<T> type) {
        return type.getPackageName().equals("com.ur.i18n") ? LanguagePack.names(type) : builder.get(type);
    }

    public CommandNamesResource getCommandNamesResource() {
        return LanguagePack.getCommandNamesResource();
    }

    public URFontFactory getFontFactory() {
        return fontFactory;
    }

    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }

    public ToolbarBuilder createToolBarBuilder(JPanel panel) {
        return new ToolbarBuilder(panel, createWidgetFactory());
    }
}
