// Stand-in for the absent host program: makes the program's entities.
package gui.program;

import com.ur.domain.services.NamingService;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.view.domain.program.services.EditProgramService;

import gui.installation.VariableLookupService;

import java.util.ArrayList;
import java.util.List;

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
    @Inject
    private EditProgramService editProgramService;
    @Inject
    private ProgramUndoRedoService undoRedoService;
    @Inject
    private NamingService namingService;

    /** Edits the program tree for those that place this factory's nodes. */
    public EditProgramService getEditProgramService() {
        return editProgramService;
    }

    public ProgramNode createInitVariablesNode(ProgramRootNode root) {
        return new InitVariablesNode();
    }

    public ProgramNode createBeforeStartNode() {
        return new BeforeStartNode();
    }

    /** A new variable, numbered after every var_N that the variable lookup knows, which knows it from now on. */
    public Variable createVariable() {
        int number = 0;
        for (NamedEntity each : variableLookupService.getAllNamedEntities()) {
            if (each.getName().matches("var_\\d+")) {
                number = Math.max(number, Integer.parseInt(each.getName().substring("var_".length())));
            }
        }
        Variable variable = new Variable("var_" + (number + 1));
        variableLookupService.add(variable);
        return variable;
    }

    /**
     * Sets the pattern's type and gives it one child per position the type needs, each with the first free waypoint
     * name, as one undoable change.
     */
    public void setDimensionalityAndAdjustNodes(PatternNode pattern, PatternNode.Type type) {
        PatternNode.Type before = pattern.getDimensionality();
        List<ProgramNode> children = new ArrayList<>();
        for (int i = 0; i < pattern.getChildCount(); i++) {
            children.add((ProgramNode) pattern.getChildAt(i));
        }
        List<ProgramNode> positions = new ArrayList<>();
        for (int i = 0; i < type.getPositions(); i++) {
            PatternNode.Position position = new PatternNode.Position();
            position.setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
            namingService.registerNamedEntity(position);
            positions.add(position);
        }
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> adjust(pattern, type, positions), () -> adjust(pattern, before, children)));
    }

    /** The named children that leave the pattern leave the naming service, those that come join it. */
    private void adjust(PatternNode pattern, PatternNode.Type type, List<ProgramNode> children) {
        pattern.setDimensionality(type);
        for (int i = 0; i < pattern.getChildCount(); i++) {
            if (pattern.getChildAt(i) instanceof NamedEntity) {
                namingService.deregisterNamedEntity((NamedEntity) pattern.getChildAt(i));
            }
        }
        pattern.removeAllChildren();
        children.stream().filter(NamedEntity.class::isInstance).forEach(child -> namingService.registerNamedEntity((NamedEntity) child));
        children.forEach(pattern::add);
    }

    /** Sets the type; the stand-in adds no child nodes for it. */
    public void setTypeAndAdjustNodes(StackNode node, StackNode.Type type) {
        node.setType(type);
    }

    public WaypointNode createWaypointNode() {
        return new WaypointNode();
    }
}
