// Stand-in for the absent host program: the latest state the robot controller reported.
package com.ur.monitor;

import com.ur.monitor.model.ProgramInfo;

public class RobotState {

    private static final RobotState latest = new RobotState();

    public boolean programRunning;
    public boolean freedriveIOPressed;
    public boolean teachButtonPressed;
    /** The state of the last program state message. */
    public ProgramInfo.ProgramState programState = ProgramInfo.ProgramState.STOPPED;
    private String currentProgramName = "";

    public static RobotState getLatestRobotState() {
        return latest;
    }

    public String getCurrentProgramName() {
        return currentProgramName;
    }

    public void setCurrentProgramName(String currentProgramName) {
        this.currentProgramName = currentProgramName;
    }

    public boolean isTeachButtonPressed() {
        return teachButtonPressed;
    }
}
