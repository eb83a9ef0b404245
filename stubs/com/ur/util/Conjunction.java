// Stand-in for the absent host program: takes what every one of its predicates takes.
package com.ur.util;

import java.util.Arrays;
import java.util.List;

public class Conjunction implements Predicate {

    private final List<Predicate> predicates;

    public Conjunction(Predicate... predicates) {
        this.predicates = Arrays.asList(predicates);
    }

    @Override
    public boolean accept(Object value) {
        return predicates.stream().allMatch(each -> each.accept(value));
    }
}
