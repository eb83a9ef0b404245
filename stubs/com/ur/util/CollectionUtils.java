// Stand-in for the absent host program: collection helpers.
package com.ur.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtils {

    /** The elements the predicate takes, in their order. */
    public static <T> List<T> filter(Iterable<T> elements, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (T each : elements) {
            if (predicate.accept(each)) {
                result.add(each);
            }
        }
        return result;
    }

    public static <T> List<T> filter(T[] elements, Predicate<? super T> predicate) {
        return filter(Arrays.asList(elements), predicate);
    }
}
