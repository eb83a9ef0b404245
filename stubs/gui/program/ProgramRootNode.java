// Stand-in for the absent host program: the top of a program's tree, with its name and script file.
package gui.program;

public class ProgramRootNode extends ProgramNode {

    private String name = "<unnamed>";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The script file the controller runs for this program. */
    public String getScriptName() {
        return name + ".script";
    }
}
