/*
 * Answers the dashboard command "play" by asking the controller to run the loaded program; with no
 * program loaded nothing is sent and the reply reports the failure.
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;

import gui.polyscope.DashBoard;

/** Starts the loaded program. */
public class PlayAction implements DashBoardAction {

    public String getCommand() {
        return "play";
    }

    public String perform() {
        if (DashBoard.getProgram() == null) {
            return "Failed to execute: play";
        }
        ControllerSocketSender.sendRunProgram();
        return "Starting program";
    }
}
