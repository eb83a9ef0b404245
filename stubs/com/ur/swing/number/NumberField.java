// Stand-in for the absent host program: a text field for a number with its unit and validators.
package com.ur.swing.number;

import com.ur.swing.BindingRegistration;
import com.ur.swing.validation.ValidationStrategy;

import com.ur.swing.units.UnitsConverter;

import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class NumberField extends JTextField {

    private final List<BindingRegistration> validators = new ArrayList<>();
    private Mode mode = Mode.Standard;
    private String unit = "";
    private UnitsConverter converter;
    private String restrictionsText;
    private DecimalFormat format = new DecimalFormat("0.0##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private int unitWidth;
    private boolean settingText;
    /** The text of the last number the field held, shown again when the user leaves it with none. */
    private String lastNumber = "";

    public NumberField() {
        this(null);
    }

    /** A field whose values are shown in the converter's unit. */
    public NumberField(UnitsConverter converter) {
        this.converter = converter;
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes) throws BadLocationException {
                replace(bypass, offset, 0, text, attributes);
            }

            @Override
            public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
                String old = bypass.getDocument().getText(0, bypass.getDocument().getLength());
                if (settingText || allows(old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length))) {
                    bypass.replace(offset, length, text, attributes);
                }
            }
        });
    }

    /** What the keypad lets the user type: digits with one decimal separator, led by a minus unless the mode takes positive numbers only. */
    private boolean allows(String text) {
        return text.matches((mode == Mode.PositiveNumbers ? "" : "-?") + "[0-9]*([.,][0-9]*)?");
    }

    /** The program's own text is shown as it is. */
    @Override
    public void setText(String text) {
        settingText = true;
        try {
            super.setText(text);
        } finally {
            settingText = false;
        }
        if (getValue() != null) {
            lastNumber = getText();
        }
    }

    /** Enter with no number in the field shows its last number again and tells no listener. */
    @Override
    protected void fireActionPerformed() {
        if (showsNumber()) {
            super.fireActionPerformed();
        }
    }

    /** Leaving the field with no number in it shows its last number again. */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_LOST) {
            showsNumber();
        }
        super.processFocusEvent(e);
    }

    private boolean showsNumber() {
        if (getValue() == null) {
            setText(lastNumber);
            return false;
        }
        lastNumber = getText();
        return true;
    }

    public void setValue(Object value) {
        setText(format.format(value));
    }

    /** The typed number, or null when the text is no number. */
    public Object getValue() {
        try {
            return Double.valueOf(getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setFormat(DecimalFormat format) {
        this.format = format;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The unit is shown as the field's tool tip. */
    public void setUnit(String unit) {
        this.unit = unit;
        setToolTipText(unit);
    }

    /** Replaces the validators that mark the field's text as an error. */
    public void setErrorValidationStrategy(ValidationStrategy... strategies) {
        validators.forEach(BindingRegistration::removeRegistration);
        validators.clear();
        for (ValidationStrategy strategy : strategies) {
            validators.add(NumberFieldUtils.bindErrorValidator(this, strategy));
        }
    }

    public void setConverter(UnitsConverter converter) {
        this.converter = converter;
    }

    /** The limits of the field, told to the user with the keypad. */
    public void setRestrictionsText(String restrictionsText) {
        this.restrictionsText = restrictionsText;
    }
}
