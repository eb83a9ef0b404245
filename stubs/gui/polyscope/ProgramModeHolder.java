// Stand-in for the absent host program: the mode the program editor is in.
package gui.polyscope;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {

    private ProgramMode mode = ProgramMode.Unknown;

    public enum ProgramMode {
        Unknown, ReadOnly, Calibration
    }

    public ProgramMode getMode() {
        return mode;
    }

    public void setMode(ProgramMode mode) {
        this.mode = mode;
    }
}
