// Stand-in for the absent host program: a G5 position, the joint angles with the TCP offset and the
// calibration they were taught with. Without the robot's kinematics, it keeps the tool pose that the robot
// reports with the same joint angles, and none for other angles.
package gui.program;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.Position;

import java.io.Serializable;

import javax.vecmath.Matrix4d;

public class G5Position implements Position, Serializable {

    private final JointPositionVector joints;
    private final Matrix4d tcpOffset;
    private final KinematicsCalibration calibration;
    private final Pose tool;

    public G5Position(JointPositionVector joints, Matrix4d tcpOffset, KinematicsCalibration calibration) {
        this.joints = joints;
        this.tcpOffset = tcpOffset;
        this.calibration = calibration;
        RobotState robot = RobotState.getLatestRobotState();
        this.tool = robot.jointPosition.equals(joints) ? robot.tool : null;
    }

    /** Joint angles alone, for a node that ignores the TCP. */
    public G5Position(JointPositionVector joints, KinematicsCalibration calibration) {
        this(joints, null, calibration);
    }

    @Override
    public JointPositionVector getJointPositionVector() {
        return joints;
    }

    @Override
    public Pose getPose() {
        return tool;
    }
}
