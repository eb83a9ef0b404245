// Stand-in for the absent host program: derives the host's fonts from the look and feel's label font.
package com.ur.swing;

import java.awt.Font;

import javax.inject.Singleton;
import javax.swing.UIManager;

@Singleton
public class URFontFactory {

    public enum Size {
        SMALL(12f);

        private final float points;

        Size(float points) {
            this.points = points;
        }
    }

    public Font getRelativeFont(Size size) {
        return UIManager.getFont("Label.font").deriveFont(size.points);
    }
}
