// Stand-in for the absent host program: the socket to the robot controller (a device); logs what it is sent.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerSocket {

    public static void writeBytes(String text) {
        Logger.getLogger("controller").info(text);
    }
}
