// Stand-in for the absent host program: a node of the program tree.
package gui.program;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProgramNode extends DefaultMutableTreeNode {
}
