// Stand-in for the absent host program: receives the robot controller's state reports.
package com.ur.monitor;

public interface RobotStateListener {

    void updateRobotState(RobotState robotState);
}
