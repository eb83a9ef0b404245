// Stand-in for the absent host program: a node that sets how the robot moves to the positions under it.
package gui.program;

import com.ur.polyscope.move.viewfacade.MoveMotionDefiningNode;

import gui.program.services.TCPReference;

import java.util.Arrays;

public abstract class MotionDefiningNode extends ProgramNode implements MoveMotionDefiningNode {

    public enum MotionType { JOINT_MOVE, LINEAR_MOVE, PROCESS_MOVE }

    /** Whether the positions under the node are taught as tool poses or as joint angles. */
    public enum PositionType { CARTESIAN_POSE, JOINT_ANGLES }

    private MotionType motionType = MotionType.JOINT_MOVE;
    private PositionType positionType = PositionType.CARTESIAN_POSE;
    private TCPReference tcpReference;
    private boolean useActiveTCP = true;

    public MotionType getMotionType() {
        return motionType;
    }

    public void setMotionType(MotionType motionType) {
        changed(this.motionType, this.motionType = motionType);
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public void setPositionType(PositionType positionType) {
        changed(this.positionType, this.positionType = positionType);
    }

    /** Positions taught as joint angles do not depend on the TCP. */
    public boolean isIgnoreTCP() {
        return positionType == PositionType.JOINT_ANGLES;
    }

    /** Joint moves are planned in joint space, the others in the tool's space. */
    public boolean isCartesian() {
        return motionType != MotionType.JOINT_MOVE;
    }

    @Override
    public TCPReference getTcpReference() {
        return tcpReference;
    }

    public boolean isUseActiveTCP() {
        return useActiveTCP;
    }

    /** A null reference without the active TCP means the tool flange. */
    public void setTCPSettings(TCPReference tcpReference, boolean useActiveTCP) {
        changed(Arrays.asList(this.tcpReference, this.useActiveTCP), Arrays.asList(this.tcpReference = tcpReference, this.useActiveTCP = useActiveTCP));
    }

    /** A reference whose TCP is still in the installation. */
    public boolean hasValidTCP() {
        return tcpReference != null && tcpReference.dereference() != null;
    }
}
