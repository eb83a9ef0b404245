// Stand-in for the absent host program: the levels of a lockable privilege.
package com.ur.polyscope.security.privilege;

public enum LockablePrivilegeLevel {
    UNLOCKED, LOCKED
}
