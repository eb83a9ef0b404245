// Stand-in for the absent host program: the host's settings, read from system properties.
package com.ur.domain;

public class Settings {

    /** The configured images folder (system property polyscope.images.path), or null when none is set. */
    public static String loadImagesPath() {
        return System.getProperty("polyscope.images.path");
    }

    /** True when the host runs for its developers (system property polyscope.development). */
    public static boolean isRunningInDevelopmentMode() {
        return Boolean.getBoolean("polyscope.development");
    }
}
