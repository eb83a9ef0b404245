// Stand-in for the absent host program: binds a text field to the pendant's text picker (here a Swing prompt).
package com.ur.swing.text;

import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TextFieldUtils {

    public static void bindTextPicker(JTextField field, TextHolder holder) {
        bindTextPicker(field, holder, null, ValidationStrategy.ALWAYS_VALID);
    }

    /**
     * Enter in the field applies its text; a click on a read-only field asks for the text in a
     * prompt. A valid text is stored in the holder, then the listener is asked to apply it.
     */
    public static void bindTextPicker(final JTextField field, final TextHolder holder, final CompletedListener listener,
            final ValidationStrategy validation) {
        field.addActionListener(e -> apply(field.getText(), holder, listener, validation));
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!field.isEditable() && field.isEnabled()) {
                    String text = JOptionPane.showInputDialog(field, null, holder.getText());
                    if (text == null) {
                        if (listener != null) {
                            listener.requestCancel();
                        }
                    } else {
                        apply(text, holder, listener, validation);
                    }
                }
            }
        });
    }

    private static void apply(String text, TextHolder holder, CompletedListener listener, ValidationStrategy validation) {
        if (validation.isValid(text)) {
            holder.setText(text);
            if (listener != null) {
                listener.requestApply();
            }
        }
    }
}
