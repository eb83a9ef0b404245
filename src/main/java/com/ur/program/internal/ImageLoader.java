package com.ur.program.internal;

import java.net.URL;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from the class path. The icon's description is its resource path, which
 * ImageResource.asResource resolves again.
 */
public class ImageLoader {

    /** Throws NullPointerException when folder + name is no class-path resource. */
    public static Icon getIconImage(String folder, String name) {
        String path = folder + name;
        URL url = Objects.requireNonNull(ImageLoader.class.getResource(path), path);
        return new ImageIcon(url, path);
    }
}
