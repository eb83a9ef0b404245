// Stand-in for the absent host program: makes the host's standard Swing widgets.
package com.ur.swing;

import javax.swing.JComponent;

import java.awt.BorderLayout;

import com.ur.swing.number.NumberField;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

public class WidgetFactory {

    public JLabel createLabel(String text) {
        return new JLabel(text);
    }

    public JLabel createLabel(Icon icon) {
        return new JLabel(icon);
    }

    /** A radio button that shows the action's name and runs it; named by its "InternalName" value. */
    public JRadioButton createRadioButton(Action action) {
        return named(new JRadioButton(action), action);
    }

    /** A toggle button that shows the action's name and runs it when pressed. */
    public JToggleButton createToggleButton(ActionDefinition action) {
        return new JToggleButton(action);
    }

    public JButton createButton(Action action) {
        return named(new JButton(action), action);
    }

    public JCheckBox createCheckBox(String text) {
        return new JCheckBox(text);
    }

    public JPanel verticalPanel() {
        return verticalPanel(0);
    }

    /** A panel that stacks its children vertically with the given gap around each. */
    public JPanel verticalPanel(int gap) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(new EmptyBorder(gap, 0, gap, 0));
        return panel;
    }

    public JSeparator createSeparator(Color color) {
        JSeparator separator = new JSeparator();
        separator.setForeground(color);
        return separator;
    }

    public NumberField createNumberField(ActionListener listener) {
        NumberField field = new NumberField();
        field.addActionListener(listener);
        return field;
    }

    private static <T extends AbstractButton> T named(T button, Action action) {
        Object name = action.getValue("InternalName");
        if (name != null) {
            button.setName(name.toString());
        }
        return button;
    }

    public ComboBox createComboBox() {
        return new ComboBox();
    }

    /** A combo box of the items, each shown with the strategy's text. */
    public ComboBox createComboBox(RenderingStrategy labels, Object... items) {
        ComboBox comboBox = new ComboBox(items);
        ComboBoxRenderer.bindRenderer(comboBox, labels);
        return comboBox;
    }

    /** The title above its value. */
    public JPanel createTitleValuePair(String title, JComponent value) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(title), BorderLayout.NORTH);
        panel.add(value, BorderLayout.CENTER);
        return panel;
    }
}
