// Stand-in for the absent host program: told when the user applies or cancels an edit.
package com.ur.swing;

public interface CompletedListener {

    void requestApply();

    void requestCancel();

    /** A listener that does nothing on cancel. */
    abstract class Template implements CompletedListener {
        @Override
        public void requestCancel() {
        }
    }
}
