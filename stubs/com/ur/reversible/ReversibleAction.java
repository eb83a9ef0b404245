// Stand-in for the absent host program: which way a reversible change was just carried out.
package com.ur.reversible;

public enum ReversibleAction {
    PostUndo, PostRedo
}
