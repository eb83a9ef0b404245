// Stand-in for the absent host program: the calibration of the robot's kinematics.
package gui.program;

import java.io.Serializable;

public class KinematicsCalibration implements Serializable {

    /** The calibration the controller reports; the stand-in robot is the nominal one. */
    public static final KinematicsCalibration fromController = new KinematicsCalibration();
}
