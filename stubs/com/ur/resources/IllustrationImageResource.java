// Stand-in for the absent host program: the host's illustrations, as blank placeholder images.
package com.ur.resources;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Every accessor builds a new 120 by 120 ARGB icon on each call, fully transparent because a fresh
 * BufferedImage starts with all pixels zero, and gives it its own name as the description, so no
 * two calls return the same object.
 */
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

    public static Icon grid1pos1d() {
        return placeholder("grid1pos1d");
    }

    public static Icon grid2pos1d() {
        return placeholder("grid2pos1d");
    }

    public static Icon grid1pos2d() {
        return placeholder("grid1pos2d");
    }

    public static Icon grid2pos2d() {
        return placeholder("grid2pos2d");
    }

    public static Icon grid3pos2d() {
        return placeholder("grid3pos2d");
    }

    public static Icon grid4pos2d() {
        return placeholder("grid4pos2d");
    }

    public static Icon grid1pos3d() {
        return placeholder("grid1pos3d");
    }

    public static Icon grid2pos3d() {
        return placeholder("grid2pos3d");
    }

    public static Icon grid3pos3d() {
        return placeholder("grid3pos3d");
    }

    public static Icon grid4pos3d() {
        return placeholder("grid4pos3d");
    }

    public static Icon grid5pos3d() {
        return placeholder("grid5pos3d");
    }

    public static Icon grid6pos3d() {
        return placeholder("grid6pos3d");
    }

    public static Icon grid7pos3d() {
        return placeholder("grid7pos3d");
    }

    public static Icon grid8pos3d() {
        return placeholder("grid8pos3d");
    }
}
