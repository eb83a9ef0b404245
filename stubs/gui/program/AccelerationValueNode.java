// Stand-in for the absent host program: a node with an acceleration, in m/s² when cartesian, else in rad/s².
package gui.program;

public interface AccelerationValueNode {

    double getAcceleration();

    void setAcceleration(double acceleration);

    /** Whether the acceleration is the tool's, else the joints'. */
    boolean isCartesian();
}
