// Stand-in for the absent host program: a text field for a number with its unit and validators.
package com.ur.swing.number;

import com.ur.swing.BindingRegistration;
import com.ur.swing.validation.ValidationStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

public class NumberField extends JTextField {

    private final List<BindingRegistration> validators = new ArrayList<>();
    private Mode mode = Mode.Standard;
    private String unit = "";

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The unit is shown as the field's tool tip. */
    public void setUnit(String unit) {
        this.unit = unit;
        setToolTipText(unit);
    }

    /** Replaces the validators that mark the field's text as an error. */
    public void setErrorValidationStrategy(ValidationStrategy[] strategies) {
        validators.forEach(BindingRegistration::removeRegistration);
        validators.clear();
        for (ValidationStrategy strategy : strategies) {
            validators.add(NumberFieldUtils.bindErrorValidator(this, strategy));
        }
    }
}
