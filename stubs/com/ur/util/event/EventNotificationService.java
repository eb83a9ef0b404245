// Stand-in for the absent host program: keeps the listeners that the host's events are sent to.
package com.ur.util.event;

import java.util.HashMap;
import java.util.Map;

public class EventNotificationService {

    private static final Map<Class<?>, Map<Object, Object>> LISTENERS = new HashMap<>();

    public static synchronized <T> void register(Object owner, Class<T> type, T listener) {
        LISTENERS.computeIfAbsent(type, key -> new HashMap<>()).put(owner, listener);
    }

    public static synchronized void unregister(Object owner, Class<?> type) {
        LISTENERS.getOrDefault(type, new HashMap<>()).remove(owner);
    }
}
