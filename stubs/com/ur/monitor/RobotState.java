// Stand-in for the absent host program: one state report from the robot controller.
package com.ur.monitor;

public class RobotState {

    public boolean programRunning;
    public boolean freedriveIOPressed;
    public boolean teachButtonPressed;

    public boolean isTeachButtonPressed() {
        return teachButtonPressed;
    }
}
