// Stand-in for the absent host program: the host's icons, as blank placeholder images.
package com.ur.resources;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageResource {

    private static Icon placeholder(String name) {
        return new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), name);
    }

    public static Icon rename() {
        return placeholder("rename");
    }

    public static Icon keyboardIcon() {
        return placeholder("keyboardIcon");
    }
}
