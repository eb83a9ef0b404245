// Stand-in for the absent host program: derives the host's fonts from the look and feel's label font.
package com.ur.swing;

import java.awt.Font;

import javax.inject.Singleton;
import javax.swing.UIManager;

@Singleton
public class URFontFactory {

    public enum Style {
        DEFAULT(Font.PLAIN), BOLD(Font.BOLD);

        private final int awtStyle;

        Style(int awtStyle) {
            this.awtStyle = awtStyle;
        }
    }

    public enum Size {
        SMALL(12f), LARGE(18f), MAIN_HEADING_SIZE(24f);

        private final float points;

        Size(float points) {
            this.points = points;
        }
    }

    public Font getRelativeFont(Style style, Size size) {
        return UIManager.getFont("Label.font").deriveFont(style.awtStyle, size.points);
    }

    public Font getRelativeFont(Size size) {
        return getRelativeFont(Style.DEFAULT, size);
    }

    public Font getRelativeFont(Style style) {
        return UIManager.getFont("Label.font").deriveFont(style.awtStyle);
    }
}
