// Stand-in for the absent host program: the host's privileges; sign-in is not rebuilt, so every point is unlocked.
package com.ur.polyscope.security;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.Privilege;

import javax.inject.Singleton;

@Singleton
public class Privileges {

    public Privilege<LockablePrivilegeLevel> getPrivilege(LockableRestrictedPoint point) {
        return () -> LockablePrivilegeLevel.UNLOCKED;
    }
}
