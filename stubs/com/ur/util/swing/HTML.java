// Stand-in for the absent host program: wraps texts in HTML tags for Swing labels.
package com.ur.util.swing;

public class HTML {

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }

    public static String h1(String text) {
        return "<h1>" + text + "</h1>";
    }

    public static String fontBold(String text) {
        return "<b>" + text + "</b>";
    }
}
