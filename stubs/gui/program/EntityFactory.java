// Stand-in for the absent host program: makes the program's entities.
package gui.program;

import gui.installation.VariableLookupService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EntityFactory {

    /** A program with an empty main program. */
    public ProgramRootNode getEmptyProgramTemplate() {
        ProgramRootNode program = new ProgramRootNode();
        MainProgram main = new MainProgram();
        main.setUserObject("Robot Program");
        program.add(main);
        return program;
    }

    @Inject
    private VariableLookupService variableLookupService;
    private int variableCount;

    public ProgramNode createInitVariablesNode(ProgramRootNode root) {
        return new InitVariablesNode();
    }

    public ProgramNode createBeforeStartNode() {
        return new BeforeStartNode();
    }

    /** A new variable, named var_1, var_2, ..., that the variable lookup knows from now on. */
    public Variable createVariable() {
        Variable variable = new Variable("var_" + ++variableCount);
        variableLookupService.add(variable);
        return variable;
    }

    /** Sets the pattern's type and gives it one child per position the type needs. */
    public void setDimensionalityAndAdjustNodes(PatternNode pattern, PatternNode.Type type) {
        pattern.setDimensionality(type);
        pattern.removeAllChildren();
        for (int i = 0; i < type.getPositions(); i++) {
            pattern.add(new PatternNode.Position());
        }
    }

    /** Sets the type; the stand-in adds no child nodes for it. */
    public void setTypeAndAdjustNodes(StackNode node, StackNode.Type type) {
        node.setType(type);
    }

    public WaypointNode createWaypointNode() {
        return new WaypointNode();
    }
}
