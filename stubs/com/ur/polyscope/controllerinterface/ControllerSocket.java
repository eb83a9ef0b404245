// Stand-in for the absent host program: the socket to the robot controller (a device); logs what it is sent.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerSocket {

    private static final Logger log = Logger.getLogger(ControllerSocket.class.getName());

    public static void writeBytes(String text) {
        log.info(text);
    }
}
