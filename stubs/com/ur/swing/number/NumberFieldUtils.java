// Stand-in for the absent host program: binds the number keypad and error marking to text fields.
package com.ur.swing.number;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NumberFieldUtils {

    /** Stands in for the keypad the host opens on the field: Enter in the field applies the typed text. */
    public static BindingRegistration bindNumberPicker(JTextField field, CompletedListener listener, Mode mode) {
        java.awt.event.ActionListener apply = e -> listener.requestApply();
        field.addActionListener(apply);
        return () -> field.removeActionListener(apply);
    }

    /** Colours the field's background red while its text is not valid for the strategy. */
    public static BindingRegistration bindErrorValidator(JTextField field, ValidationStrategy strategy) {
        Color normal = field.getBackground();
        Runnable check = () -> field.setBackground(strategy.isValid(field.getText()) ? normal : Color.RED);
        DocumentListener listener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                check.run();
            }

            public void removeUpdate(DocumentEvent e) {
                check.run();
            }

            public void changedUpdate(DocumentEvent e) {
                check.run();
            }
        };
        field.getDocument().addDocumentListener(listener);
        check.run();
        return () -> {
            field.getDocument().removeDocumentListener(listener);
            field.setBackground(normal);
        };
    }
}
