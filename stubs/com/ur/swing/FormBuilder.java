// Stand-in for the absent host program: lays a form out row by row on a grid.
package com.ur.swing;

import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

    public enum PanelConstraints {
        CENTER(0, 0), INDENT(0, 0), BUTTON_ROW(0, 0),
        SPAN_2_COLUMNS(2, 0), SPAN_3_COLUMNS(3, 0), SPAN_4_COLUMNS(4, 0), SPAN_5_COLUMNS(5, 0), SPAN_7_COLUMNS(7, 0),
        SPAN_2_ROWS(0, 2), SPAN_3_ROWS(0, 3), SPAN_4_ROWS(0, 4), SPAN_5_ROWS(0, 5), SPAN_8_ROWS(0, 8), SPAN_10_ROWS(0, 10), SPAN_12_ROWS(0, 12), SPAN_14_ROWS(0, 14),
        /** Spans the rest of the row. */
        SPAN_COLUMNS(0, 0);

        private final int columns;
        private final int rows;

        PanelConstraints(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    private final GridBagLayout layout = new GridBagLayout();
    private final JPanel panel = new JPanel(layout);
    /** Cells taken by components that span several rows. */
    private final Set<Point> occupied = new HashSet<>();
    private final Set<Integer> groupedColumns = new HashSet<>();
    private int row;
    private int column;

    public FormBuilder component(Component component, PanelConstraints... constraints) {
        while (occupied.contains(new Point(column, row))) {
            column++;
        }
        GridBagConstraints cell = new GridBagConstraints();
        cell.gridx = column;
        cell.gridy = row;
        cell.fill = GridBagConstraints.HORIZONTAL;
        cell.anchor = GridBagConstraints.WEST;
        cell.insets = new Insets(2, 2, 2, 2);
        for (PanelConstraints constraint : constraints) {
            cell.gridwidth = constraint.columns > 0 ? constraint.columns : cell.gridwidth;
            cell.gridheight = constraint.rows > 0 ? constraint.rows : cell.gridheight;
            if (constraint == PanelConstraints.CENTER) {
                cell.fill = GridBagConstraints.NONE;
                cell.anchor = GridBagConstraints.CENTER;
            } else if (constraint == PanelConstraints.SPAN_COLUMNS) {
                cell.gridwidth = GridBagConstraints.REMAINDER;
            } else if (constraint == PanelConstraints.INDENT) {
                cell.insets.left = 20;
            }
        }
        for (int x = column; x < column + cell.gridwidth; x++) {
            for (int y = row; y < row + cell.gridheight; y++) {
                occupied.add(new Point(x, y));
            }
        }
        panel.add(component, cell);
        column += cell.gridwidth;
        return this;
    }

    public FormBuilder spacer() {
        return component(new JLabel());
    }

    public FormBuilder spacer(int cells) {
        for (int i = 0; i < cells; i++) {
            spacer();
        }
        return this;
    }

    public FormBuilder label(String text, PanelConstraints... constraints) {
        return component(new JLabel(text), constraints);
    }

    public FormBuilder label(JLabel label, PanelConstraints... constraints) {
        return component(label, constraints);
    }

    public FormBuilder label(Icon icon, String text, PanelConstraints... constraints) {
        return component(new JLabel(text, icon, JLabel.CENTER), constraints);
    }

    public FormBuilder headerLabel(String text, PanelConstraints... constraints) {
        JLabel header = new JLabel(text);
        header.setFont(header.getFont().deriveFont(Font.BOLD, header.getFont().getSize2D() * 1.5f));
        return component(header, constraints);
    }

    public FormBuilder sectionHeader(String text, PanelConstraints... constraints) {
        JLabel header = new JLabel(text);
        header.setFont(header.getFont().deriveFont(Font.BOLD));
        return component(header, constraints);
    }

    /** A text that is HTML already is shown as it is. */
    public FormBuilder description(String text, PanelConstraints... constraints) {
        return component(new JLabel(text.startsWith("<html>") ? text : HTML.html(text)), constraints);
    }

    public FormBuilder description(Icon icon, String text, PanelConstraints... constraints) {
        return component(new JLabel(HTML.html(text), icon, JLabel.LEADING), constraints);
    }

    /** Ends the current row. */
    public FormBuilder end() {
        return end(1);
    }

    /** Ends the current row and moves the given number of rows down. */
    public FormBuilder end(int rows) {
        row += rows;
        column = 0;
        return this;
    }

    /** The given columns share the spare width equally. */
    public FormBuilder groupColumns(int... columns) {
        for (int groupedColumn : columns) {
            groupedColumns.add(groupedColumn);
        }
        return this;
    }

    public JPanel getPanel() {
        int columns = groupedColumns.stream().mapToInt(Integer::intValue).max().orElse(-1) + 1;
        double[] weights = new double[columns];
        groupedColumns.forEach(groupedColumn -> weights[groupedColumn] = 1.0);
        layout.columnWeights = weights;
        return panel;
    }

    public void setOnPanel(JPanel target) {
        target.setLayout(new BorderLayout());
        target.add(getPanel(), BorderLayout.CENTER);
    }

    /** The laid out rows, as one panel. */
    public JPanel getRow() {
        return getPanel();
    }
}
