// Stand-in for the absent host program: the robot's physical teach button (a device); logs its setting.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerTeachButton {

    private static final Logger log = Logger.getLogger(ControllerTeachButton.class.getName());

    public static void setPhysicalTeachButtonEnabled(boolean enabled) {
        log.info("teach button enabled " + enabled);
    }
}
