// Stand-in for the absent host program: the places left of, right of and between which the program screen puts its parts.
package gui.tree;

import javax.swing.JComponent;

public interface SidePlaceholders {

    void setParent(JComponent parent);

    void setLeft(JComponent component);

    void setCenter(JComponent center);

    void setRight(JComponent component);
}
