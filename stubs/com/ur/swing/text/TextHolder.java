// Stand-in for the absent host program: a text that a text picker reads and writes.
package com.ur.swing.text;

public interface TextHolder {

    String getText();

    void setText(String text);
}
