// Stand-in for the absent host program: the host's icons, as blank placeholder images (suppress.png beside this file).
package com.ur.resources;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageResource {

    private static final String SUPPRESS = "/com/ur/resources/suppress.png";

    private static Icon placeholder(String name) {
        return new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), name);
    }

    public static Icon rename() {
        return placeholder("rename");
    }

    public static Icon keyboardIcon() {
        return placeholder("keyboardIcon");
    }

    /** Loaded from the class path, since a page shows it by its URL. */
    public static Icon suppress() {
        return new ImageIcon(ImageResource.class.getResource(SUPPRESS), SUPPRESS);
    }

    public static URL asResource(Icon icon) {
        return ImageResource.class.getResource(((ImageIcon) icon).getDescription());
    }

    public static Icon gtkAdd() {
        return placeholder("gtkAdd");
    }

    public static Icon formWarning() {
        return placeholder("formWarning");
    }
}
