// Stand-in for the absent host program: told when a text picker is applied or cancelled.
package com.ur.swing;

public interface CompletedListener {

    void requestApply();

    void requestCancel();
}
