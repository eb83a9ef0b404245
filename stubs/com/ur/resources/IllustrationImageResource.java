// Stand-in for the absent host program: the host's illustrations, as blank placeholder images.
package com.ur.resources;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IllustrationImageResource {

    private static Icon placeholder(String name) {
        return new ImageIcon(new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB), name);
    }

    public static Icon forceLine() {
        return placeholder("forceLine");
    }

    public static Icon forcePlane() {
        return placeholder("forcePlane");
    }

    public static Icon forcePoint() {
        return placeholder("forcePoint");
    }

    public static Icon stack() {
        return placeholder("stack");
    }

    public static Icon destack() {
        return placeholder("destack");
    }

    public static Icon movecConstant() {
        return placeholder("movecConstant");
    }

    public static Icon zeroDimensional() {
        return placeholder("zeroDimensional");
    }

    public static Icon oneDimensional() {
        return placeholder("oneDimensional");
    }

    public static Icon twoDimensional() {
        return placeholder("twoDimensional");
    }

    public static Icon threeDimensional() {
        return placeholder("threeDimensional");
    }
}
