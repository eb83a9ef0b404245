// Stand-in for the absent host program: a filter over objects.
package com.ur.util;

public interface Predicate {

    boolean accept(Object value);

    /** Takes what the given predicate refuses. */
    class Not implements Predicate {
        private final Predicate predicate;

        public Not(Predicate predicate) {
            this.predicate = predicate;
        }

        @Override
        public boolean accept(Object value) {
            return !predicate.accept(value);
        }
    }

    /** Takes instances of the given type. */
    class ByType implements Predicate {
        private final Class<?> type;

        public ByType(Class<?> type) {
            this.type = type;
        }

        @Override
        public boolean accept(Object value) {
            return type.isInstance(value);
        }
    }
}
