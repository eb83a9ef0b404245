// Stand-in for the absent host program: a node that holds an expression.
package com.ur.view.gui.textfield;

public interface ExpressionNodeProperty {

    String getExpression();

    void setExpression(String expression);
}
