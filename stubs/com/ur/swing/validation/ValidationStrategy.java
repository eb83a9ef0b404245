// Stand-in for the absent host program: decides whether a field's text is valid.
package com.ur.swing.validation;

public interface ValidationStrategy {

    ValidationStrategy ALWAYS_VALID = text -> true;

    boolean isValid(String text);

    default String getErrorMessage(String text) {
        return text;
    }
}
