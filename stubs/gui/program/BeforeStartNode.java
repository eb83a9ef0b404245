// Stand-in for the absent host program: the sequence the program runs once before its main sequence.
package gui.program;

public class BeforeStartNode extends ProgramNode {

    public BeforeStartNode() {
        super("BeforeStart");
    }
}
