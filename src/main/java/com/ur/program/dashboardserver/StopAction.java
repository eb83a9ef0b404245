/*
 * Answers the dashboard command "stop" by asking the controller to stop and replying "Stopped"; it
 * does not check for a loaded program first.
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;

/** Stops the running program. */
public class StopAction implements DashBoardAction {

    public String getCommand() {
        return "stop";
    }

    public String perform() {
        ControllerSocketSender.sendStopProgram();
        return "Stopped";
    }
}
