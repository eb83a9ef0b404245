// Stand-in for the absent host program: opens a text picker from a field or a button.
package com.ur.swing.text;

import javax.swing.JComponent;

import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TextFieldUtils {

    /** Asks the user for a text, given the current one; null when cancelled. Tests may answer it. */
    public static UnaryOperator<String> prompt = current -> JOptionPane.showInputDialog(null, "", current);

    /** A click on the field asks for a new text and hands it to the holder. */
    public static void bindTextPicker(JTextField field, TextHolder holder) {
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String text = prompt.apply(holder.getText());
                if (text != null) {
                    holder.setText(text);
                }
            }
        });
    }

    /** Pressing the button asks for a new text and hands it to the holder when the validator takes it. */
    public static void bindTextPicker(AbstractButton button, TextHolder holder, ValidationStrategy validator) {
        button.addActionListener(e -> {
            String text = prompt.apply(holder.getText());
            if (text != null && validator.isValid(text)) {
                holder.setText(text);
            }
        });
    }

    /**
     * A click on the field asks for a new text; a valid one goes to the holder and the listener is
     * asked to apply it, and a cancelled prompt is told to the listener.
     */
    public static void bindTextPicker(JTextField field, TextHolder holder, CompletedListener listener, ValidationStrategy validator) {
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String text = prompt.apply(holder.getText());
                if (text == null) {
                    listener.requestCancel();
                } else if (validator.isValid(text)) {
                    holder.setText(text);
                    listener.requestApply();
                }
            }
        });
    }

    /** A click on the component asks for a new text and hands it to the holder when the validator takes it. */
    public static void bindTextPicker(JComponent component, TextHolder holder, ValidationStrategy validator) {
        if (component instanceof AbstractButton) {
            bindTextPicker((AbstractButton) component, holder, validator);
            return;
        }
        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String text = prompt.apply(holder.getText());
                if (text != null && validator.isValid(text)) {
                    holder.setText(text);
                }
            }
        });
    }
}
