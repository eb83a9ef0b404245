// Stand-in for the absent host program: holds the loaded program.
package gui.polyscope;

import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventManager;

import gui.program.ProgramRootNode;

public class DashBoard {

    private static ProgramRootNode program;

    public static ProgramRootNode getProgram() {
        return program;
    }

    /** Replaces the program, then tells every ProgramEventListener. */
    public static void setProgram(ProgramRootNode program) {
        DashBoard.program = program;
        EventManager.fire(ProgramEventListener.class, ProgramEventListener::onPostNewProgram);
    }

    public static void stopProgram() {
        ControllerSocketSender.sendStopProgram();
    }
}
