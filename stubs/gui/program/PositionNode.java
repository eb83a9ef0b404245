// Stand-in for the absent host program: a node that holds one position of the robot and how to move there.
package gui.program;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.Position;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

import javax.swing.tree.TreeNode;
import javax.vecmath.Point3d;

public class PositionNode extends ProgramNode implements PositionReference, SpeedValueNode, AccelerationValueNode {

    private PositionNodeType type = PositionNodeType.UNDEFINED;
    Position position;
    private int kinematicFlags;
    private boolean usingSharedParameters = true;
    private boolean specifyNextMotionTime;
    private double nextMotionTime = 2;
    /** Its own speed and acceleration, for a joint move then a tool move, as a move keeps them. */
    private final double[] speeds = MoveNode.DEFAULT_SPEEDS.clone();
    private final double[] accelerations = MoveNode.DEFAULT_ACCELERATIONS.clone();

    public PositionNodeType getType() {
        return type;
    }

    public void setType(PositionNodeType type) {
        changed(this.type, this.type = type);
    }

    /** A node of undefined type becomes fixed once it has a position. */
    public void setPosition(Position position) {
        this.position = position;
        if (type == PositionNodeType.UNDEFINED) {
            type = PositionNodeType.FIXED;
        }
        changed();
    }

    @Override
    public void setPositionReference(Position position) {
        setPosition(position);
    }

    @Override
    public void setPosition(JointPositionVector joints, Point3d translation, Point3d rotation) {
        setPosition(new G3Position(joints, new Pose(translation.x, translation.y, translation.z, rotation.x, rotation.y, rotation.z)));
    }

    public PositionReference getPositionReference() {
        return this;
    }

    @Override
    public boolean isUndefined() {
        return position == null;
    }

    public JointPositionVector getJointPositionVector() {
        return position == null ? new JointPositionVector() : position.getJointPositionVector();
    }

    @Override
    public JointPositionVector getActualJointPositionVector() {
        return getJointPositionVector();
    }

    @Override
    public Pose getPose() {
        return position == null ? null : position.getPose();
    }

    /** The tool's place; the base's origin while the position holds no tool pose. */
    @Override
    public Point3d getToolPosition() {
        Pose pose = getPose();
        return pose == null ? new Point3d() : new Point3d(pose.getX(), pose.getY(), pose.getZ());
    }

    public void setKinematicFlags(int kinematicFlags) {
        changed(this.kinematicFlags, this.kinematicFlags = kinematicFlags);
    }

    /** The nearest move above this node, or null. */
    public MotionDefiningNode getMotionDefiningNode() {
        for (TreeNode each = getParent(); each != null; each = each.getParent()) {
            if (each instanceof MotionDefiningNode) {
                return (MotionDefiningNode) each;
            }
        }
        return null;
    }

    public boolean isProcessMoveNode() {
        MotionDefiningNode move = getMotionDefiningNode();
        return move != null && move.getMotionType() == MotionDefiningNode.MotionType.PROCESS_MOVE;
    }

    public boolean isCircleDefiningNode() {
        return getParent() instanceof CircleMoveNode;
    }

    public boolean isCartesian() {
        MotionDefiningNode move = getMotionDefiningNode();
        return move == null || move.isCartesian();
    }

    public boolean isUsingSharedParameters() {
        return usingSharedParameters;
    }

    public void setUsingSharedParameters(boolean usingSharedParameters) {
        changed(this.usingSharedParameters, this.usingSharedParameters = usingSharedParameters);
    }

    public boolean isSpecifyNextMotionTime() {
        return specifyNextMotionTime;
    }

    public void setSpecifyNextMotionTime(boolean specifyNextMotionTime) {
        changed(this.specifyNextMotionTime, this.specifyNextMotionTime = specifyNextMotionTime);
    }

    /** In seconds. */
    public double getNextMotionTime() {
        return nextMotionTime;
    }

    public void setNextMotionTime(double nextMotionTime) {
        changed(this.nextMotionTime, this.nextMotionTime = nextMotionTime);
    }

    @Override
    public double getSpeed() {
        return speeds[MoveNode.kind(isCartesian())];
    }

    @Override
    public void setSpeed(double speed) {
        int kind = MoveNode.kind(isCartesian());
        changed(speeds[kind], speeds[kind] = speed);
    }

    @Override
    public double getAcceleration() {
        return accelerations[MoveNode.kind(isCartesian())];
    }

    @Override
    public void setAcceleration(double acceleration) {
        int kind = MoveNode.kind(isCartesian());
        changed(accelerations[kind], accelerations[kind] = acceleration);
    }

    /** The program's flow is planned by the controller, so the stand-in has none to rebuild. */
    public void updateExecutionFlowGraph() {
    }
}
