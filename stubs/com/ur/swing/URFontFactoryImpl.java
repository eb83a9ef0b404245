// Stand-in for the absent host program: the font factory of the look and feel's fonts.
package com.ur.swing;

public class URFontFactoryImpl extends URFontFactory {
}
