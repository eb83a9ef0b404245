// Stand-in for the absent host program: a node with a tool acceleration, in m/s².
package gui.program;

public interface AccelerationValueNode {

    double getAcceleration();

    void setAcceleration(double acceleration);
}
