// Stand-in for the absent host program: holds the loaded program.
package gui.polyscope;

import gui.program.ProgramRootNode;

public class DashBoard {

    private static ProgramRootNode program;

    public static ProgramRootNode getProgram() {
        return program;
    }

    public static void setProgram(ProgramRootNode program) {
        DashBoard.program = program;
    }
}
