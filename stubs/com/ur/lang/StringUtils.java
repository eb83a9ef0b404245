// Stand-in for the absent host program: string helpers.
package com.ur.lang;

public class StringUtils {

    public static boolean isNullOrOnlyWhitespace(String text) {
        return text == null || text.trim().isEmpty();
    }
}
