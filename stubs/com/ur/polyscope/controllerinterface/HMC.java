// Stand-in for the absent host program: the controller's kinematics; the controller is a device, so
// this logs what it is asked and answers neutrally.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;

import java.util.logging.Logger;

public class HMC {

    private static final Logger log = Logger.getLogger(HMC.class.getName());

    /** The robot's configuration flags; the stand-in robot reports none. */
    public int getKinematicFlags() {
        return 0;
    }

    /** Without the controller no straight line can be planned, so the move goes joint-wise. */
    public boolean canBeReachByMoveL(Pose target, JointPositionVector from, JointPositionVector to) {
        log.info("can a MoveL reach " + target);
        return false;
    }
}
