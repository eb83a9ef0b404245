// Stand-in for the absent host program: decides whether an expression may be stored.
package com.ur.view.gui.textfield;

public interface ExpressionValidator {

    boolean isValid(String expression);
}
