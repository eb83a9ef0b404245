// Stand-in for the absent host program: logs how long a named step took.
package com.ur.util.logging;

import java.util.HashMap;
import java.util.Map;

public class LogTime {

    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void startLog(String name) {
        STARTS.put(name, System.nanoTime());
    }

    public static void stopLog(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            Log.info(name + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
