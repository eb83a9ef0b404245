// Stand-in for the absent host program: the latest state the robot controller reported.
package com.ur.monitor;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.monitor.model.ProgramInfo;
import com.ur.view.constants.dev.RobotMode;

public class RobotState {

    private static final RobotState latest = new RobotState();

    /** Without a controller the robot stands still at zero joint angles, the tool at the base. */
    public JointPositionVector jointPosition = new JointPositionVector(0, 0, 0, 0, 0, 0);
    public Pose tool = new Pose(0, 0, 0, 0, 0, 0);
    public Pose tcpOffset = new Pose(0, 0, 0, 0, 0, 0);
    public RobotMode robotMode = RobotMode.RUNNING;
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
