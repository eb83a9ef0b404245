/*
 * Answers the dashboard command "programState" with the name of the latest robot state's program
 * state. When a program is loaded, a space and its name follow, as in "PAUSED pick".
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.monitor.RobotState;

import gui.polyscope.DashBoard;

/** Answers the program state and the loaded program's name. */
public class ProgramStateAction implements DashBoardAction {

    public String getCommand() {
        return "programState";
    }

    public String perform() {
        String state = RobotState.getLatestRobotState().programState.name();
        return DashBoard.getProgram() == null ? state : state + " " + DashBoard.getProgram().getName();
    }
}
