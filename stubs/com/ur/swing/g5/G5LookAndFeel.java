// Stand-in for the absent host program: colours of the host's look.
package com.ur.swing.g5;

import com.ur.swing.URFontFactory;

import java.awt.Color;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class G5LookAndFeel extends MetalLookAndFeel {

    public static final Color DISABLED_FOREGROUND = new Color(179, 179, 179);

    public static final Color BETWEEN_CARD_COLOR = new Color(230, 230, 230);

    /** The Metal look; the host's fonts come from the font factory. */
    public G5LookAndFeel(URFontFactory fontFactory) {
    }
}
