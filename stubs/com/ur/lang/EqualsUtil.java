// Stand-in for the absent host program: equality helpers.
package com.ur.lang;

import java.util.Arrays;
import java.util.Objects;

public class EqualsUtil {

    public static boolean equalsOneOf(Object value, Object... candidates) {
        return Arrays.stream(candidates).anyMatch(candidate -> Objects.equals(value, candidate));
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
