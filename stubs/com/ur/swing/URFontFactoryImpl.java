// Stand-in for the absent host program: the default font at the given size.
package com.ur.swing;

import java.awt.Font;

public class URFontFactoryImpl implements URFontFactory {

    @Override
    public Font getRelativeFont(Size size) {
        return new Font(Font.SANS_SERIF, Font.PLAIN, size == null ? Size.MEDIUM.points : size.points);
    }
}
