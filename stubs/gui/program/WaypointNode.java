// Stand-in for the absent host program: a named waypoint of a move, fixed, relative or variable.
package gui.program;

import gui.installation.naming.ProgramAndInstallationObjectsNameServer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.Position;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

import java.util.Collections;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;

public class WaypointNode extends PositionNode implements NamedEntity {

    public static final String DEFAULT_NAME = "Waypoint";

    /** Set while the move tab teaches a relative waypoint's from-position. */
    public boolean isGettingFromPosition;

    private String name = DEFAULT_NAME;
    private PositionReference linkedTo;
    private Position relativeFromPosition;
    private double blendRadius = 0.05;
    private boolean useSharedBlendParameter = true;
    private boolean stopPoint = true;
    private Variable variable;

    /** A variable waypoint is named by its variable, and has the default name while it has none. */
    @Override
    public String getName() {
        if (getType() == PositionNodeType.VARIABLE) {
            return variable == null ? DEFAULT_NAME : variable.getName();
        }
        return name;
    }

    /** Hands the name to the host's name server, whose naming strategy settles it; without one it is taken as it is. */
    public void setName(String name) {
        if (!ProgramAndInstallationObjectsNameServer.nameChanged(this, name)) {
            this.name = name;
        }
        changed();
    }

    /** Fixed waypoints share their pose when linked; relative and variable ones have no pose of their own to share. */
    public boolean isLinkable() {
        return getType() == PositionNodeType.FIXED || getType() == PositionNodeType.UNDEFINED;
    }

    /** A link holds only while both carry one name. */
    public boolean isLinkedTo(PositionReference positionReference) {
        return linkedTo == positionReference && positionReference instanceof NamedEntity
                && Objects.equals(name, ((NamedEntity) positionReference).getName());
    }

    /** Takes the other's position and keeps to it. */
    public void linkTo(PositionReference positionReference) {
        linkedTo = positionReference;
        if (positionReference instanceof PositionNode) {
            position = ((PositionNode) positionReference).position;
        }
    }

    /** Keeps the position as its own, linked to no other. */
    public void clonePositionReferences() {
        linkedTo = null;
    }

    /** While the move tab teaches a relative waypoint's from-position, the position taught is that. */
    @Override
    public void setPosition(Position position) {
        if (isGettingFromPosition && getType() == PositionNodeType.RELATIVE) {
            relativeFromPosition = position;
        } else {
            super.setPosition(position);
            // Linked waypoints share their name and keep one position: teaching one teaches them all.
            for (Object each : Collections.list(((DefaultMutableTreeNode) getRoot()).depthFirstEnumeration())) {
                if (each != this && each instanceof WaypointNode && isLinkable() && ((WaypointNode) each).isLinkable()
                        && Objects.equals(name, ((WaypointNode) each).name) && ((WaypointNode) each).position != position) {
                    ((WaypointNode) each).position = position;
                    ((WaypointNode) each).changed();
                }
            }
        }
    }

    /** The tree shows the name as it is read. */
    public void textHasChanged() {
    }

    public boolean isGettingFromPosition() {
        return isGettingFromPosition;
    }

    public void setRelativeFromPosition(Position relativeFromPosition) {
        this.relativeFromPosition = relativeFromPosition;
    }

    public JointPositionVector getRelativeFromJointPositionVector() {
        return relativeFromPosition == null ? new JointPositionVector() : relativeFromPosition.getJointPositionVector();
    }

    /** In metres between the from- and the to-pose; NaN unless both are known. */
    public double getDistanceBetweenPoints() {
        Pose from = relativeFromPosition == null ? null : relativeFromPosition.getPose();
        Pose to = getPose();
        if (from == null || to == null) {
            return Double.NaN;
        }
        return new Point3d(from.getX(), from.getY(), from.getZ()).distance(new Point3d(to.getX(), to.getY(), to.getZ()));
    }

    /** In radians, the rotation from the from-pose to the to-pose. */
    public double getAngleBetweenPoints() {
        Matrix3d from = new Matrix3d();
        Matrix3d to = new Matrix3d();
        relativeFromPosition.getPose().getTransform3D().getRotationScale(from);
        getPose().getTransform3D().getRotationScale(to);
        from.transpose();
        to.mul(from);
        AxisAngle4d difference = new AxisAngle4d();
        difference.set(to);
        return difference.angle;
    }

    /** In metres. */
    public double getBlendRadius() {
        return blendRadius;
    }

    public void setBlendRadius(double blendRadius) {
        changed(this.blendRadius, this.blendRadius = blendRadius);
    }

    /** A blend may reach at most halfway to the waypoints beside this one. */
    public void setBlendRadiusToMaximumAllowed() {
        TreeNode parent = getParent();
        if (isUndefined() || parent == null) {
            return;
        }
        int index = parent.getIndex(this);
        for (int neighbour : new int[] {index - 1, index + 1}) {
            if (neighbour >= 0 && neighbour < parent.getChildCount() && parent.getChildAt(neighbour) instanceof PositionNode) {
                PositionNode other = (PositionNode) parent.getChildAt(neighbour);
                if (other.getPose() != null && getPose() != null) {
                    changed(blendRadius, blendRadius = Math.min(blendRadius, other.getToolPosition().distance(getToolPosition()) / 2));
                }
            }
        }
    }

    public boolean isUseSharedBlendParameter() {
        return useSharedBlendParameter;
    }

    public void setUseSharedBlendParameter(boolean useSharedBlendParameter) {
        changed(this.useSharedBlendParameter, this.useSharedBlendParameter = useSharedBlendParameter);
    }

    public void setStopPoint(boolean stopPoint) {
        changed(this.stopPoint, this.stopPoint = stopPoint);
    }

    public Variable getVariable() {
        return variable;
    }

    public void setVariable(Variable variable) {
        changed(this.variable, this.variable = variable);
    }

    @Override
    public String toString() {
        return getName();
    }
}
