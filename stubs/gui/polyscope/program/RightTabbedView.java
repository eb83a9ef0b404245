// Stand-in for the absent host program: the view the host shows on its program tab.
package gui.polyscope.program;

import javax.swing.JPanel;

public abstract class RightTabbedView extends JPanel {
}
