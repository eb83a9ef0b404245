// Stand-in for the absent host program: the host's own icons (blank placeholders).
package com.ur.resources;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageResource {

    private static final String SUPPRESS = "/com/ur/resources/suppress.png";

    public static Icon suppress() {
        return new ImageIcon(ImageResource.class.getResource(SUPPRESS), SUPPRESS);
    }

    public static URL asResource(Icon icon) {
        return ImageResource.class.getResource(((ImageIcon) icon).getDescription());
    }
}
