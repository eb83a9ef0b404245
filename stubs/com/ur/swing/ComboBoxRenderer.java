// Stand-in for the absent host program: renders combo box items through a RenderingStrategy.
package com.ur.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxRenderer extends DefaultListCellRenderer {

    private final RenderingStrategy strategy;

    private ComboBoxRenderer(RenderingStrategy strategy) {
        this.strategy = strategy;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void bindRenderer(JComboBox comboBox, RenderingStrategy strategy) {
        comboBox.setRenderer(new ComboBoxRenderer(strategy));
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component component = super.getListCellRendererComponent(list, strategy.getText(value), index, isSelected, cellHasFocus);
        if (strategy.hasError(value)) {
            component.setForeground(Color.RED);
        }
        return component;
    }
}
