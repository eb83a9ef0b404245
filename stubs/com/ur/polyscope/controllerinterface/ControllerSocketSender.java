// Stand-in for the absent host program: sends commands to the robot controller (a device); logs them.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerSocketSender {

    public static void sendRunProgram() {
        Logger.getLogger("controller").info("run program");
    }

    public static void sendStopProgram() {
        Logger.getLogger("controller").info("stop program");
    }
}
