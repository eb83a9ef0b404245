// Stand-in for the absent host program: a text field that edits the expression of a node.
package com.ur.view.gui.textfield;

import java.awt.Color;

import javax.swing.JTextField;

public class ExpressionEditorJTextField extends JTextField {

    private ExpressionNodeProperty node;
    private ExpressionValidator validator = expression -> true;

    public void setNodeWithExpression(ExpressionNodeProperty node) {
        this.node = node;
    }

    public void setExpressionValidator(ExpressionValidator validator) {
        this.validator = validator;
    }

    /** Shows the node's expression. */
    public void updateInputTextField() {
        setText(node == null ? "" : node.getExpression());
        setForeground(Color.BLACK);
    }

    /** Entering stores a valid expression on the node before the listeners hear of it; an invalid one is marked red. */
    @Override
    protected void fireActionPerformed() {
        if (node != null && validator.isValid(getText())) {
            node.setExpression(getText());
            setForeground(Color.BLACK);
        } else {
            setForeground(Color.RED);
        }
        super.fireActionPerformed();
    }
}
