// Stand-in for the absent host program: a list of named entities that can be narrowed.
package com.ur.domain.services;

import com.ur.polyscope.viewfacade.NamedEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class NamedEntityCollection implements Iterable<NamedEntity> {

    private final List<NamedEntity> entities;

    public NamedEntityCollection(List<NamedEntity> entities) {
        this.entities = entities;
    }

    public NamedEntityCollection filterByType(Class<?> type) {
        List<NamedEntity> result = new ArrayList<>();
        entities.stream().filter(type::isInstance).forEach(result::add);
        return new NamedEntityCollection(result);
    }

    /** The entities of the type sorted by name, one for each name and class. */
    public <T extends NamedEntity> List<T> sortAndSelectDistinctByNameAndType(Class<T> type) {
        List<T> result = new ArrayList<>();
        entities.stream().filter(type::isInstance).map(type::cast)
                .sorted(Comparator.comparing(NamedEntity::getName, Comparator.nullsFirst(Comparator.naturalOrder())))
                .filter(each -> result.stream().noneMatch(kept -> Objects.equals(kept.getName(), each.getName()) && kept.getClass() == each.getClass()))
                .forEach(result::add);
        return result;
    }

    @Override
    public Iterator<NamedEntity> iterator() {
        return entities.iterator();
    }
}
