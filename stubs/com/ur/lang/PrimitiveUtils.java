// Stand-in for the absent host program: parses numbers typed with either decimal separator.
package com.ur.lang;

public class PrimitiveUtils {

    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim().replace(',', '.'));
    }
}
