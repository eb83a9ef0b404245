/*
 * Post-processing step for program tree cells that paints a yellow background behind nodes
 * matching the active search. It works on the component from the preceding renderer, which must be
 * a JLabel for the cast to succeed.
 */
package com.ur.program.search;

import com.ur.swing.extensible.PostTreeCellRenderer;

import gui.program.ProgramNode;

import java.awt.Color;
import java.awt.Component;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JTree;

public class SearchPostRenderer implements PostTreeCellRenderer{

    public static final Color HI_LITE_COLOR = Color.yellow;

    private SearchBackendService searchBackendService;
    private ProgramNode selectedNode;

    @Inject
    public SearchPostRenderer(SearchBackendService searchBackendService) {
        this.searchBackendService = searchBackendService;
    }

    @Override
    public Component getTreeCellRendererComponent(Component renderedValue, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        JLabel cell = (JLabel) renderedValue;
        if(value instanceof ProgramNode) {
            ProgramNode programNode = (ProgramNode) value;
            // Renderers commonly reuse one label for many rows, so opacity and background are
            // reset before each decision.
            cell.setOpaque(false);
            cell.setBackground(tree.getBackground());
            // Selected rows are skipped so the selection colour stays visible.
            if (searchBackendService.isSearching() && searchBackendService.matches(programNode) && !selected) {
                cell.setOpaque(true);
                cell.setBackground(HI_LITE_COLOR);
            }
        }
        return cell;
    }

}
