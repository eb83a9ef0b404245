// Stand-in for the absent host program: a privilege and the level it is at.
package com.ur.security;

public interface Privilege<L> {

    L getLevel();
}
