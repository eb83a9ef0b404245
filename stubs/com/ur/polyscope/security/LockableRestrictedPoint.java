// Stand-in for the absent host program: the points of the host that a privilege can restrict.
package com.ur.polyscope.security;

public enum LockableRestrictedPoint {
    EDIT_PROGRAM, RUN_PROGRAM
}
