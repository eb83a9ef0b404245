// Stand-in for the absent host program: a field that edits a node's expression as the user types.
package com.ur.view.gui.textfield;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ExpressionEditorJTextField extends JTextField {

    private ExpressionNodeProperty node;
    private boolean updating;

    public ExpressionEditorJTextField() {
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                store();
            }

            public void removeUpdate(DocumentEvent e) {
                store();
            }

            public void changedUpdate(DocumentEvent e) {
                store();
            }
        });
    }

    private void store() {
        if (!updating && node != null) {
            node.setExpression(getText());
        }
    }

    public void setNodeWithExpression(ExpressionNodeProperty node) {
        this.node = node;
    }

    /** Shows the node's expression. */
    public void updateInputTextField() {
        updating = true;
        setText(node.getExpression());
        updating = false;
    }
}
