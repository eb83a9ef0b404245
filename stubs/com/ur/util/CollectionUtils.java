// Stand-in for the absent host program: collection helpers.
package com.ur.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /** The elements the predicate takes, in their order. */
    public static <T> List<T> filter(Collection<T> elements, Predicate predicate) {
        List<T> result = new ArrayList<>();
        for (T each : elements) {
            if (predicate.accept(each)) {
                result.add(each);
            }
        }
        return result;
    }
}
