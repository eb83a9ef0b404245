// Stand-in for the absent host program: where a text picker reads and stores its text.
package com.ur.swing.text;

public interface TextHolder {

    String getText();

    void setText(String text);
}
