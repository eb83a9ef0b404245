// Stand-in for the absent host program: the host's icons, as opaque grey placeholder images (suppress.png beside this file).
package com.ur.resources;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageResource {

    private static final String SUPPRESS = "/com/ur/resources/suppress.png";

    /** Grey as the module's own placeholder icons. */
    private static Icon placeholder(String name) {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(144, 144, 144));
        graphics.fillRect(0, 0, 32, 32);
        graphics.dispose();
        return new ImageIcon(image, name);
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
