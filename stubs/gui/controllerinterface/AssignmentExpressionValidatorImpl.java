// Stand-in for the absent host program: checks an assignment's expression before it is stored.
package gui.controllerinterface;

import com.ur.view.gui.textfield.ExpressionValidator;

public class AssignmentExpressionValidatorImpl implements ExpressionValidator {

    /** An expression with balanced parentheses and quotes. */
    @Override
    public boolean isValid(String expression) {
        int depth = 0;
        for (char each : expression.replaceAll("\"[^\"]*\"", "").toCharArray()) {
            depth += each == '(' ? 1 : each == ')' ? -1 : 0;
            if (depth < 0 || each == '"') {
                return false;
            }
        }
        return depth == 0;
    }
}
