// Stand-in for the absent host program: wraps text as HTML so Swing labels wrap it.
package com.ur.util.swing;

public class HTML {

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }
}
