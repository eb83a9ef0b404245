// Stand-in for the absent host program: a part that opens and closes, with the callback told of each change.
package com.ur.swing;

public interface Toggleable {

    interface RefreshCallback {
        void refresh();
    }
}
