// Stand-in for the absent host program: the tab from which G3 inserts program nodes.
package gui.polyscope.program;

import com.ur.swing.CardPanel;

public class StructureTab extends CardPanel {
}
