// Stand-in for the absent host program: the host's event bus, one for the whole process.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.inject.Singleton;

/**
 * Strong listeners are kept for good; a weak listener is kept only as long as its owner lives.
 * Listeners are shared by every instance, since the host has one bus for the process.
 */
@Singleton
public class EventManager {

    private static final List<Object[]> strongListeners = new ArrayList<>();
    private static final Map<Object, List<Object[]>> weakListeners = new WeakHashMap<>();

    public <T> void addStrongListener(Class<T> type, T listener) {
        synchronized (strongListeners) {
            strongListeners.add(new Object[] {type, listener});
        }
    }

    public <T> void addWeakListener(Object owner, Class<T> type, T listener) {
        synchronized (strongListeners) {
            weakListeners.computeIfAbsent(owner, o -> new ArrayList<>()).add(new Object[] {type, listener});
        }
    }

    /** A host that starts afresh hears nothing that an earlier start listened for. */
    public static void removeAllListeners() {
        synchronized (strongListeners) {
            strongListeners.clear();
            weakListeners.clear();
        }
    }

    /** Hands the event to every listener of the type, in the order they were added. */
    public static <T> void fire(Class<T> type, Consumer<T> event) {
        List<Object[]> all = new ArrayList<>();
        synchronized (strongListeners) {
            all.addAll(strongListeners);
            weakListeners.values().forEach(all::addAll);
        }
        for (Object[] each : all) {
            if (each[0] == type) {
                event.accept(type.cast(each[1]));
            }
        }
    }
}
