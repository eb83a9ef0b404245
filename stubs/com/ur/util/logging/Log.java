// Stand-in for the absent host program: the host's log.
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private static final Logger LOGGER = Logger.getLogger("polyscope");

    public static void error(String message) {
        LOGGER.severe(message);
    }

    public static void error(String message, Throwable cause) {
        LOGGER.log(Level.SEVERE, message, cause);
    }

    public static void info(String message) {
        LOGGER.info(message);
    }
}
