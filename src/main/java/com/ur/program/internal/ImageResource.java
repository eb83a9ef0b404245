/*
 * Supplies Swing icons by file name, looking each one up first under the folder from
 * Settings.loadImagesPath() and, if that call throws NullPointerException, under a generation
 * folder chosen by the polyscope.generation system property. The static block sets that generation
 * flag and then requests all eighteen icons once when the class initializes. Each accessor method
 * repeats the same lookup on every call. asResource turns an icon back into a classpath URL
 * through its description.
 */
package com.ur.program.internal;

import com.ur.domain.Settings;
import com.ur.lang.resources.Key;

import java.net.URL;

import javax.inject.Singleton;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@Singleton
public class ImageResource {
    /**
     * Read by the fallback in tryGetImage; the static block replaces this initial value before any
     * icon is looked up.
     */
    private static boolean isG5 = true;

    static {
        // Any value other than g5, ignoring case, selects the g3 fallback; with the property
        // unset, the default g5 keeps the g5 folder. This assignment must stay ahead of the
        // tryGetImage calls below, because they read the flag.
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
        // The results are discarded, so these calls only run each lookup once at class load. A
        // lookup whose last fallback also throws NullPointerException makes class initialization
        // fail.
        tryGetImage("save_small.png");
        tryGetImage("link_icon.png");
        tryGetImage("program-search-exit.png");
        tryGetImage("program_tree.png");
        tryGetImage("save_small_hover.png");
        tryGetImage("arrow_next_search.png");
        tryGetImage("swipe_left.png");
        tryGetImage("destacking.png");
        tryGetImage("node_list.png");
        tryGetImage("force_point.png");
        tryGetImage("swipe_right.png");
        tryGetImage("program_small.png");
        tryGetImage("program_small_hover.png");
        tryGetImage("force_simple.png");
        tryGetImage("arrow_previous_search.png");
        tryGetImage("force_motion.png");
        tryGetImage("program-search.png");
        tryGetImage("stacking.png");
    }

    /**
     * Lookup order is the configured folder, then /images/g3/ when the generation is not g5, then
     * /images/g5/. For example, with polyscope.generation=g3 and the first call throwing, the g3
     * folder is tried; if that also throws NullPointerException, the g5 folder is used. A
     * NullPointerException from the g5 attempt is not caught and reaches the caller.
     */
    private static Icon tryGetImage(String path) {
        try {
            return ImageLoader.getIconImage(Settings.loadImagesPath(), path);
        } catch (NullPointerException e) {
            try {
                if (!isG5) {
                    return ImageLoader.getIconImage("/images/g3/", path);
                }
            } catch (NullPointerException e1) {
            }
            return ImageLoader.getIconImage("/images/g5/", path);
        }
    }


    /**
     * Like every accessor here, this builds the icon again through tryGetImage instead of
     * returning the one requested in the static block.
     */
    @Key("save_small.png")
    public Icon saveSmall() {
        return tryGetImage("save_small.png");
    }

    @Key("link_icon.png")
    public Icon linkIcon() {
        return tryGetImage("link_icon.png");
    }


    @Key("program-search-exit.png")
    public Icon programSearchExit() {
        return tryGetImage("program-search-exit.png");
    }


    @Key("program_tree.png")
    public Icon programTree() {
        return tryGetImage("program_tree.png");
    }


    @Key("save_small_hover.png")
    public Icon saveSmallHover() {
        return tryGetImage("save_small_hover.png");
    }


    @Key("arrow_next_search.png")
    public Icon arrowNextSearch() {
        return tryGetImage("arrow_next_search.png");
    }


    @Key("swipe_left.png")
    public Icon swipeLeft() {
        return tryGetImage("swipe_left.png");
    }


    @Key("destacking.png")
    public Icon destacking() {
        return tryGetImage("destacking.png");
    }


    @Key("node_list.png")
    public Icon nodeList() {
        return tryGetImage("node_list.png");
    }


    @Key("force_point.png")
    public Icon forcePoint() {
        return tryGetImage("force_point.png");
    }


    @Key("swipe_right.png")
    public Icon swipeRight() {
        return tryGetImage("swipe_right.png");
    }


    @Key("program_small.png")
    public Icon programSmall() {
        return tryGetImage("program_small.png");
    }


    @Key("program_small_hover.png")
    public Icon programSmallHover() {
        return tryGetImage("program_small_hover.png");
    }


    @Key("force_simple.png")
    public Icon forceSimple() {
        return tryGetImage("force_simple.png");
    }


    @Key("arrow_previous_search.png")
    public Icon arrowPreviousSearch() {
        return tryGetImage("arrow_previous_search.png");
    }


    @Key("force_motion.png")
    public Icon forceMotion() {
        return tryGetImage("force_motion.png");
    }


    @Key("program-search.png")
    public Icon programSearch() {
        return tryGetImage("program-search.png");
    }


    @Key("stacking.png")
    public Icon stacking() {
        return tryGetImage("stacking.png");
    }


    /**
     * The icon must be an ImageIcon, otherwise the cast throws ClassCastException. Its description
     * is resolved as a resource name relative to this class, and Class.getResource returns null
     * when nothing is found there.
     */
    public static URL asResource(final Icon image) {
        return ImageResource.class.getResource(((ImageIcon) image).getDescription());
    }
}
