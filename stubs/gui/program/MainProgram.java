// Stand-in for the absent host program: the robot program's main sequence under the root.
package gui.program;

public class MainProgram extends ProgramNode {

    private boolean runOnlyOnce;

    public boolean getRunOnlyOnce() {
        return runOnlyOnce;
    }

    public void setRunOnlyOnce(boolean runOnlyOnce) {
        changed(this.runOnlyOnce, this.runOnlyOnce = runOnlyOnce);
    }

    public ProgramRootNode getProgramRootNode() {
        return (ProgramRootNode) getParent();
    }
}
