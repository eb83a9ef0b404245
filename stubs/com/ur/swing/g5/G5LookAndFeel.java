// Stand-in for the absent host program: colours of the host's look.
package com.ur.swing.g5;

import com.ur.swing.URFontFactory;

import javax.swing.plaf.metal.MetalLookAndFeel;

import java.awt.Color;

public class G5LookAndFeel extends MetalLookAndFeel {

    public static final Color DISABLED_FOREGROUND = new Color(179, 179, 179);

    public static final Color BETWEEN_CARD_COLOR = new Color(230, 230, 230);

    public static final Color ADD_NODE_STRUCTURE = new Color(242, 242, 242);

    public static final Color DISABLED_BACKGROUND = new Color(229, 229, 229);

    public static final Color EDIT_PROGRAM_TREE = Color.WHITE;

    /** The Metal look; the host's fonts come from the font factory. */
    public G5LookAndFeel(URFontFactory fontFactory) {
    }
}
