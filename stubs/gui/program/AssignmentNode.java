// Stand-in for the absent host program: a node that assigns an expression or the operator's answer to a variable.
package gui.program;

import com.ur.view.gui.textfield.ExpressionNodeProperty;

public class AssignmentNode extends ProgramNode implements ExpressionNodeProperty {

    /** Where the assigned value comes from. */
    public enum ValueSource { EXPRESSION, OPERATOR }

    /** The kind of value the operator is asked for. */
    public enum OperatorValueType { BOOLEAN, INTEGER, FLOAT, STRING }

    private ValueSource valueSource = ValueSource.EXPRESSION;
    private OperatorValueType operatorValueType;
    private String assignmentOperatorMessage = "";
    private String expression = "";
    private Variable variable;

    public ValueSource getValueSource() {
        return valueSource;
    }

    public void setValueSource(ValueSource valueSource) {
        changed(this.valueSource, this.valueSource = valueSource);
    }

    /** The kind of value asked for, or null while none is chosen. */
    public OperatorValueType getOperatorValueType() {
        return operatorValueType;
    }

    public void setOperatorValueType(OperatorValueType operatorValueType) {
        changed(this.operatorValueType, this.operatorValueType = operatorValueType);
    }

    public String getAssignmentOperatorMessage() {
        return assignmentOperatorMessage;
    }

    public void setAssignmentOperatorMessage(String assignmentOperatorMessage) {
        changed(this.assignmentOperatorMessage, this.assignmentOperatorMessage = assignmentOperatorMessage);
    }

    public Variable getVariable() {
        return variable;
    }

    public void setVariable(Variable variable) {
        changed(this.variable, this.variable = variable);
    }

    /** The assigned variable's name, or "" while there is none. */
    public String getVariableName() {
        return variable == null ? "" : variable.getName();
    }

    /** Renames the assigned variable; with none yet, the name is that of the node's new variable. */
    public void setVariableName(String name) {
        if (variable == null) {
            setVariable(new Variable(name));
        } else {
            variable.setName(name);
            changed();
        }
    }

    @Override
    public String getExpression() {
        return expression;
    }

    @Override
    public void setExpression(String expression) {
        changed(this.expression, this.expression = expression);
    }
}
