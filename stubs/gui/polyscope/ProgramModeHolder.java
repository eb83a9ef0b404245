// Stand-in for the absent host program: the mode the program screen is in, told to listeners on each change.
package gui.polyscope;

import com.ur.util.event.EventManager;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {

    public enum ProgramMode {
        Normal, ReadOnly, Calibration
    }

    public interface ProgramModeListener {
        void changedMode(ProgramMode newMode);
    }

    private ProgramMode mode = ProgramMode.Normal;

    public ProgramMode getMode() {
        return mode;
    }

    public void setMode(ProgramMode newMode) {
        mode = newMode;
        EventManager.fire(ProgramModeListener.class, listener -> listener.changedMode(newMode));
    }
}
