// Stand-in for the absent host program: the robot's physical teach button (a device); logs its setting.
package com.ur.polyscope.controllerinterface;

import java.util.logging.Logger;

public class ControllerTeachButton {

    public static void setPhysicalTeachButtonEnabled(boolean enabled) {
        Logger.getLogger("controller").info("teach button enabled " + enabled);
    }
}
