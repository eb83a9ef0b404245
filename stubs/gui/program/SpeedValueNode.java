// Stand-in for the absent host program: a node with a speed, in m/s when cartesian, else in rad/s.
package gui.program;

public interface SpeedValueNode {

    double getSpeed();

    void setSpeed(double speed);

    /** Whether the speed is the tool's, else the joints'. */
    boolean isCartesian();
}
