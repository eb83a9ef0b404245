// Stand-in for the absent host program: decides whether a field's text is valid.
package com.ur.swing.validation;

public interface ValidationStrategy {

    boolean isValid(String text);

    String getErrorMessage(String text);
}
