// Stand-in for the absent host program: supplies a text.
package com.ur.swing;

public interface TextProvider {

    String getText();
}
