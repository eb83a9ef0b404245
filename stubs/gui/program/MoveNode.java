// Stand-in for the absent host program: a move command, with the shared parameters of its waypoints.
package gui.program;

import gui.program.services.GeomFeatureReferenceBase;

public class MoveNode extends MotionDefiningNode implements SpeedValueNode, AccelerationValueNode {

    /** A new move's speed and acceleration, for joint moves then tool moves: 60 °/s and 80 °/s² in rad, 250 mm/s and 1200 mm/s² in m. */
    static final double[] DEFAULT_SPEEDS = {Math.toRadians(60), 0.25};
    static final double[] DEFAULT_ACCELERATIONS = {Math.toRadians(80), 1.2};
    private static final double DEFAULT_BLEND_RADIUS = 0.001;

    private final double[] speeds = DEFAULT_SPEEDS.clone();
    private final double[] accelerations = DEFAULT_ACCELERATIONS.clone();
    private double sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
    private GeomFeatureReferenceBase featureReference;

    /** Where a move of this kind keeps its speed and acceleration: joint moves their own, MoveL and MoveP the tool's. */
    static int kind(boolean cartesian) {
        return cartesian ? 1 : 0;
    }

    @Override
    public double getSpeed() {
        return speeds[kind(isCartesian())];
    }

    @Override
    public void setSpeed(double speed) {
        int kind = kind(isCartesian());
        changed(speeds[kind], speeds[kind] = speed);
    }

    @Override
    public double getAcceleration() {
        return accelerations[kind(isCartesian())];
    }

    @Override
    public void setAcceleration(double acceleration) {
        int kind = kind(isCartesian());
        changed(accelerations[kind], accelerations[kind] = acceleration);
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
        int kind = kind(isCartesian());
        speeds[kind] = DEFAULT_SPEEDS[kind];
        accelerations[kind] = DEFAULT_ACCELERATIONS[kind];
        sharedProcessMoveBlendRadius = DEFAULT_BLEND_RADIUS;
        changed();
    }

    /** The program's flow is planned by the controller, so the stand-in has none to rebuild. */
    public void updateExecutionFlowGraph() {
    }
}
