/*
 * Answers the dashboard command "pause" by asking the controller to pause, and always replies
 * "Pausing program", with or without a loaded program.
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;

/** Pauses the running program. */
public class PauseAction implements DashBoardAction {

    public String getCommand() {
        return "pause";
    }

    public String perform() {
        ControllerSocketSender.sendPauseProgram();
        return "Pausing program";
    }
}
