// Stand-in for the absent host program: a stacking or destacking node.
package gui.program;

public class StackNode extends ProgramNode {
}
