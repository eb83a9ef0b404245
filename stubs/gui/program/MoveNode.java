// Stand-in for the absent host program: a move command, with the shared parameters of its waypoints.
package gui.program;

import gui.program.services.GeomFeatureReferenceBase;

public class MoveNode extends MotionDefiningNode implements SpeedValueNode, AccelerationValueNode {

    private static final double DEFAULT_SPEED = 1.0472;
    private static final double DEFAULT_ACCELERATION = 1.3963;
    private static final double DEFAULT_BLEND_RADIUS = 0.001;

    private double speed = DEFAULT_SPEED;
    private double acceleration = DEFAULT_ACCELERATION;
    private double sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
    private GeomFeatureReferenceBase featureReference;

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(double speed) {
        changed(this.speed, this.speed = speed);
    }

    @Override
    public double getAcceleration() {
        return acceleration;
    }

    @Override
    public void setAcceleration(double acceleration) {
        changed(this.acceleration, this.acceleration = acceleration);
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

    /** The speed, acceleration and blend radius of a new move. */
    public void resetToDefaults() {
        speed = DEFAULT_SPEED;
        acceleration = DEFAULT_ACCELERATION;
        sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
        changed();
    }

    /** The program's flow is planned by the controller, so the stand-in has none to rebuild. */
    public void updateExecutionFlowGraph() {
    }
}
