// Stand-in for the absent host program: tells a ComboBoxRenderer the text of each item.
package com.ur.swing;

public interface RenderingStrategy {

    String getText(Object value);

    /** Whether the item is shown as an error. */
    default boolean hasError(Object value) {
        return false;
    }
}
