// Stand-in for the absent host program: takes the first named entity of each name.
package com.ur.domain.services;

import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.util.Predicate;

import java.util.HashSet;
import java.util.Set;

public class UniqueByName implements Predicate {

    private final Set<String> seen = new HashSet<>();

    @Override
    public boolean accept(Object value) {
        return value instanceof NamedEntity && seen.add(((NamedEntity) value).getName());
    }
}
