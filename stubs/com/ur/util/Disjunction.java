// Stand-in for the absent host program: takes what any one of its predicates takes.
package com.ur.util;

import java.util.ArrayList;
import java.util.List;

public class Disjunction implements Predicate {

    private final List<Predicate> predicates = new ArrayList<>();

    public void addFilter(Predicate predicate) {
        predicates.add(predicate);
    }

    @Override
    public boolean accept(Object value) {
        return predicates.stream().anyMatch(each -> each.accept(value));
    }
}
