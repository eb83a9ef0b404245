// Stand-in for the absent host program: a G3 position, the joint angles and the tool pose.
package gui.program;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.Position;

import java.io.Serializable;

public class G3Position implements Position, Serializable {

    private final JointPositionVector joints;
    private final Pose tool;

    public G3Position(JointPositionVector joints, Pose tool) {
        this.joints = joints;
        this.tool = tool;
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
