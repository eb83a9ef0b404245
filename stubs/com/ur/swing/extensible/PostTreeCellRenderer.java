// Stand-in for the absent host program: adjusts a tree cell after the tree's renderer made it.
package com.ur.swing.extensible;

import java.awt.Component;

import javax.swing.JTree;

public interface PostTreeCellRenderer {

    Component getTreeCellRendererComponent(Component renderedValue, JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus);
}
