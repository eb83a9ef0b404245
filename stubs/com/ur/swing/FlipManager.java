// Stand-in for the absent host program: switches the main window to a tab.
package com.ur.swing;

public interface FlipManager {

    void switchTo(Class<?> tab);
}
