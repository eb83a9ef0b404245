// Stand-in for the absent host program: the main window's program tab.
package gui.polyscope;

import javax.swing.JPanel;

public class ProgramTab extends JPanel {
}
