// Stand-in for the absent host program: the mode the program editor is in, told to listeners on each change.
package gui.polyscope;

import com.ur.util.event.EventManager;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {

    private ProgramMode mode = ProgramMode.Unknown;

    public enum ProgramMode {
        Unknown, ReadOnly, Calibration
    }

    public interface ProgramModeListener {
        void changedMode(ProgramMode newMode);
    }

    public ProgramMode getMode() {
        return mode;
    }

    public void setMode(ProgramMode mode) {
        this.mode = mode;
        EventManager.fire(ProgramModeListener.class, listener -> listener.changedMode(mode));
    }
}
