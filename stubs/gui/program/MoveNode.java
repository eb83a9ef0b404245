// Stand-in for the absent host program: a move command, with the shared parameters of its waypoints.
package gui.program;

import gui.program.services.GeomFeatureReferenceBase;

public class MoveNode extends MotionDefiningNode implements SpeedValueNode, AccelerationValueNode {

    /** Joint moves in rad/s and rad/s² (60 °/s, 80 °/s²), tool moves in m/s and m/s² (250 mm/s, 1200 mm/s²). */
    private static final double DEFAULT_JOINT_SPEED = Math.toRadians(60);
    private static final double DEFAULT_JOINT_ACCELERATION = Math.toRadians(80);
    private static final double DEFAULT_TOOL_SPEED = 0.25;
    private static final double DEFAULT_TOOL_ACCELERATION = 1.2;
    private static final double DEFAULT_BLEND_RADIUS = 0.001;

    private double jointSpeed = DEFAULT_JOINT_SPEED;
    private double jointAcceleration = DEFAULT_JOINT_ACCELERATION;
    private double toolSpeed = DEFAULT_TOOL_SPEED;
    private double toolAcceleration = DEFAULT_TOOL_ACCELERATION;
    private double sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
    private GeomFeatureReferenceBase featureReference;

    /** The speed of the move's kind: joint moves have their own, MoveL and MoveP share the tool's. */
    @Override
    public double getSpeed() {
        return isCartesian() ? toolSpeed : jointSpeed;
    }

    @Override
    public void setSpeed(double speed) {
        if (isCartesian()) {
            changed(toolSpeed, toolSpeed = speed);
        } else {
            changed(jointSpeed, jointSpeed = speed);
        }
    }

    @Override
    public double getAcceleration() {
        return isCartesian() ? toolAcceleration : jointAcceleration;
    }

    @Override
    public void setAcceleration(double acceleration) {
        if (isCartesian()) {
            changed(toolAcceleration, toolAcceleration = acceleration);
        } else {
            changed(jointAcceleration, jointAcceleration = acceleration);
        }
    }

    /** In metres. */
    public double getSharedProcessMoveBlendRadius() {
        return sharedProcessMoveBlendRadius;
    }

    public void setSharedProcessMoveBlendRadius(double sharedProcessMoveBlendRadius) {
        changed(this.sharedProcessMoveBlendRadius, this.sharedProcessMoveBlendRadius = sharedProcessMoveBlendRadius);
    }

    public GeomFeatureReferenceBase getFeatureReference() {
        return featureReference;
    }

    public void setFeatureReference(GeomFeatureReferenceBase featureReference) {
        changed(this.featureReference, this.featureReference = featureReference);
    }

    /** The speed and acceleration of a new move of this kind, and its blend radius. */
    public void resetToDefaults() {
        if (isCartesian()) {
            toolSpeed = DEFAULT_TOOL_SPEED;
            toolAcceleration = DEFAULT_TOOL_ACCELERATION;
        } else {
            jointSpeed = DEFAULT_JOINT_SPEED;
            jointAcceleration = DEFAULT_JOINT_ACCELERATION;
        }
        sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
        changed();
    }

    /** The program's flow is planned by the controller, so the stand-in has none to rebuild. */
    public void updateExecutionFlowGraph() {
    }
}
