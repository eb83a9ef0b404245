// Stand-in for the absent host program: the card type the host shows for an assignment node, with its widget names.
package gui.commandpanels;

import gui.program.AssignmentNode;

public abstract class AssignmentCard extends CommandPanel<AssignmentNode> {

    /** The variable selector's entry that creates a new variable. */
    public static final String CREATE_NEW_VARIABLE_STRING = "<create new variable>";
    public static final String EXPRESSION_FIELD = "expressionField.assignmentCard";
    public static final String RENAME_VARIABLE = "renameVariable.assignmentCard";
    public static final String VARIABLE_SELECTOR = "variableSelector.assignmentCard";

    public AssignmentCard() {
        super(AssignmentNode.class);
    }
}
