// Stand-in for the absent host program: a change to T that can be undone and redone.
package com.ur.reversible;

public interface Reversible<T> {

    void undo();

    void redo();
}
