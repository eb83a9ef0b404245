// Stand-in for the absent host program: the initial values of the program's variables.
package gui.program;

public class InitVariablesNode extends ProgramNode {

    public InitVariablesNode() {
        super("InitVariables");
    }
}
