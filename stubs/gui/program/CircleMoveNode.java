// Stand-in for the absent host program: a circular move through two waypoints.
package gui.program;

public class CircleMoveNode extends ProgramNode {

    /** How the tool's orientation changes along the circle. */
    public enum Orientation { FIXED, UNCONSTRAINED }

    private Orientation orientation = Orientation.FIXED;

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        changed(this.orientation, this.orientation = orientation);
    }
}
