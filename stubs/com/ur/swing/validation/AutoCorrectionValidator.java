// Stand-in for the absent host program: accepts numbers within a range.
package com.ur.swing.validation;

import com.ur.lang.PrimitiveUtils;

public class AutoCorrectionValidator implements ValidationStrategy {

    private final double min;
    private final double max;
    private final String message;

    public AutoCorrectionValidator(double min, double max, String message) {
        this.min = min;
        this.max = max;
        this.message = message;
    }

    @Override
    public boolean isValid(String text) {
        try {
            double value = PrimitiveUtils.parseDouble(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getErrorMessage(String text) {
        return message;
    }
}
