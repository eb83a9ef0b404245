/*
 * Answers the dashboard command "running" with the running flag of the latest robot state, as in
 * "Program running: false".
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.monitor.RobotState;

/** Answers whether a program is running. */
public class ProgramRunningAction implements DashBoardAction {

    public String getCommand() {
        return "running";
    }

    public String perform() {
        return "Program running: " + RobotState.getLatestRobotState().programRunning;
    }
}
