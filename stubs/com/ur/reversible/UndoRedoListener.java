// Stand-in for the absent host program: told after each undo or redo.
package com.ur.reversible;

public interface UndoRedoListener<T> {

    void perform(ReversibleAction reversibleAction, Reversible<T> reversible);
}
