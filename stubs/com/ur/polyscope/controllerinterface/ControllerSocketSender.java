// Stand-in for the absent host program: the robot controller is a device, so this only logs what it is sent.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerSocketSender {

    private static final Logger log = Logger.getLogger(ControllerSocketSender.class.getName());

    public static void sendRunProgram() {
        log.info("play");
    }

    public static void sendStopProgram() {
        log.info("stop");
    }

    public static void sendPauseProgram() {
        log.info("pause");
    }
}
