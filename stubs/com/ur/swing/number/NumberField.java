// Stand-in for the absent host program: a text field for a number with its unit and validators.
package com.ur.swing.number;

import com.ur.swing.BindingRegistration;
import com.ur.swing.validation.ValidationStrategy;

import com.ur.swing.units.UnitsConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

import javax.swing.JTextField;

public class NumberField extends JTextField {

    private final List<BindingRegistration> validators = new ArrayList<>();
    private Mode mode = Mode.Standard;
    private String unit = "";
    private final UnitsConverter converter;
    private DecimalFormat format = new DecimalFormat("0.0##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private int unitWidth;

    public NumberField() {
        this(null);
    }

    /** A field whose values are shown in the converter's unit. */
    public NumberField(UnitsConverter converter) {
        this.converter = converter;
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
}
