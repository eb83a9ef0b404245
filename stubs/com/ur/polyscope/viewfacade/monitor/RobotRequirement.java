// Stand-in for the absent host program: a state the robot must be in for an action.
package com.ur.polyscope.viewfacade.monitor;

public interface RobotRequirement {

    /** True when the robot is in the state; else the user is told and false returned. */
    boolean checkAndInformBadState();
}
