// Stand-in for the absent host program: the host's fonts, by relative size.
package com.ur.swing;

import java.awt.Font;

public interface URFontFactory {

    enum Size {
        SMALL(12), MEDIUM(14), LARGE(18);

        final int points;

        Size(int points) {
            this.points = points;
        }
    }

    Font getRelativeFont(Size size);
}
