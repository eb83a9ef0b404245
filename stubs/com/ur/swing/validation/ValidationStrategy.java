// Stand-in for the absent host program: decides whether a picked text may be applied.
package com.ur.swing.validation;

public interface ValidationStrategy {

    ValidationStrategy ALWAYS_VALID = text -> true;

    boolean isValid(String text);
}
