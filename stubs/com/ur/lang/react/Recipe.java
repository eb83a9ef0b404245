// Stand-in for the absent host program: a stream of values from the robot controller. The controller
// is a device that is not here, so nothing feeds the stream and its consumers get no values.
package com.ur.lang.react;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

public class Recipe<T> {

    private final List<Consumer<? super T>> consumers = new ArrayList<>();

    @Inject
    public Recipe() {
    }

    /** Hands each value on to the consumers. */
    protected void publish(T value) {
        consumers.forEach(each -> each.accept(value));
    }

    /** The same values, handed on on the Swing thread. */
    public Recipe<T> executeOnUIThread() {
        Recipe<T> next = new Recipe<>();
        consumers.add(value -> SwingUtilities.invokeLater(() -> next.publish(value)));
        return next;
    }

    public <R> Recipe<R> map(Function<? super T, R> function) {
        Recipe<R> next = new Recipe<>();
        consumers.add(value -> next.publish(function.call(value)));
        return next;
    }

    /** The values that differ from the one before. */
    public Recipe<T> distinctUntilChanged() {
        Recipe<T> next = new Recipe<>();
        List<T> last = new ArrayList<>();
        consumers.add(value -> {
            if (last.isEmpty() || !Objects.deepEquals(last.get(0), value)) {
                last.clear();
                last.add(value);
                next.publish(value);
            }
        });
        return next;
    }

    public void forEach(Consumer<? super T> consumer) {
        consumers.add(consumer);
    }
}
