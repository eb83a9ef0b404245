// Stand-in for the absent host program: the root of the program tree.
package gui.program;

public class ProgramRootNode extends ProgramNode {
}
