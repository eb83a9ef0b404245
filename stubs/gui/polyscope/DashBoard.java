// Stand-in for the absent host program: holds the current program and whether it runs.
package gui.polyscope;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventManager;

import gui.program.ProgramRootNode;

public class DashBoard {

    private static ProgramRootNode program;
    private static boolean running;

    public static synchronized ProgramRootNode getProgram() {
        if (program == null) {
            program = new ProgramRootNode("<unnamed>");
        }
        return program;
    }

    /** Replaces the program, then tells every ProgramEventListener. */
    public static void setProgram(ProgramRootNode newProgram) {
        synchronized (DashBoard.class) {
            program = newProgram;
        }
        EventManager.fire(ProgramEventListener.class, ProgramEventListener::onPostNewProgram);
    }

    public static synchronized void stopProgram() {
        running = false;
        System.out.println("DashBoard: program stopped");
    }

    public static synchronized boolean isRunning() {
        return running;
    }
}
