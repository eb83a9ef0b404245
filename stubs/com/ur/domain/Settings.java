// Stand-in for the absent host program: the host's settings, read from system properties.
package com.ur.domain;

import com.ur.swing.LanguageConfiguration;

public class Settings {

    /** The configured images folder (system property polyscope.images.path), or null when none is set. */
    public static String loadImagesPath() {
        return System.getProperty("polyscope.images.path");
    }

    /** The configured language (system property polyscope.language), English when none is set. */
    public static LanguageConfiguration.SupportedLanguage getLanguage() {
        return LanguageConfiguration.SupportedLanguage.valueOf(System.getProperty("polyscope.language", "en"));
    }

    /** True when the host runs for its developers (system property polyscope.development). */
    public static boolean isRunningInDevelopmentMode() {
        return Boolean.getBoolean("polyscope.development");
    }
}
