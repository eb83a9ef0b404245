// Stand-in for the absent host program: lays out a form, one row under the other.
package com.ur.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

    public enum PanelConstraints {
        SPAN_2_ROWS(2), SPAN_3_ROWS(3);

        final int rows;

        PanelConstraints(int rows) {
            this.rows = rows;
        }
    }

    /** A row just added; end() goes back to the form. */
    public class Row {
        public FormBuilder end() {
            return FormBuilder.this;
        }
    }

    private final JPanel panel = new JPanel(new GridBagLayout());
    private int nextRow;

    public Row headerLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 18f));
        return add(label, 1);
    }

    public Row label(String text) {
        return add(new JLabel(text), 1);
    }

    public Row label(JLabel label, PanelConstraints constraints) {
        return add(label, constraints.rows);
    }

    public Row description(String text, PanelConstraints constraints) {
        return add(new JLabel(text), constraints.rows);
    }

    public Row spacer() {
        return add(Box.createVerticalStrut(10), 1);
    }

    public Row component(JComponent component) {
        return add(component, 1);
    }

    public JPanel getPanel() {
        return panel;
    }

    private Row add(Component component, int rows) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = nextRow;
        constraints.gridheight = rows;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        panel.add(component, constraints);
        nextRow += rows;
        return new Row();
    }
}
