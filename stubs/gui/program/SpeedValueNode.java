// Stand-in for the absent host program: a node with a tool speed, in m/s.
package gui.program;

public interface SpeedValueNode {

    double getSpeed();

    void setSpeed(double speed);
}
