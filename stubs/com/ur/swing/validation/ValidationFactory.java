// Stand-in for the absent host program: makes validators.
package com.ur.swing.validation;

public class ValidationFactory {

    public static AutoCorrectionValidator getRangeValidator(double min, double max, String message) {
        return new AutoCorrectionValidator(min, max, message);
    }

    /** Takes any text that is a number. */
    public static ValidationStrategy getNumberValidator() {
        return getRangeValidator(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, "notANumber");
    }
}
