// Stand-in for the absent host program: wraps texts in HTML tags for Swing labels, and cuts texts to a width in pixels.
package com.ur.util.swing;

import java.awt.FontMetrics;
import java.net.URL;
import java.util.StringJoiner;

import javax.swing.JLabel;

public class HTML {

    public enum Align {
        middle
    }

    private static final String DOTS = "...";

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }

    public static String h1(String text) {
        return "<h1>" + text + "</h1>";
    }

    public static String fontBold(String text) {
        return "<b>" + text + "</b>";
    }

    public static String maxWidth(int pixels, String body) {
        return "<div style='width:" + pixels + "px'>" + body + "</div>";
    }

    public static String image(Align align, URL url) {
        return "<img src='" + url + "' align='" + align + "'>";
    }

    /** Cuts each word wider than the width, ending it with dots. */
    public static String truncateLongWordsWithDots(double pixels, String text) {
        StringJoiner result = new StringJoiner(" ");
        for (String word : text.split(" ", -1)) {
            result.add(truncateTextWithDots(pixels, word));
        }
        return result.toString();
    }

    /** Cuts the text to the width, ending it with dots. */
    public static String truncateTextWithDots(double pixels, String text) {
        FontMetrics metrics = new JLabel().getFontMetrics(new JLabel().getFont());
        if (metrics.stringWidth(text) <= pixels) {
            return text;
        }
        int end = text.length();
        while (end > 0 && metrics.stringWidth(text.substring(0, end) + DOTS) > pixels) {
            end--;
        }
        return text.substring(0, end) + DOTS;
    }
}
