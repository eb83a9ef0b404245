// Stand-in for the absent host program: knows whether the loaded program has unsaved changes, and saves it.
package gui.polyscope;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Singleton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Singleton
public class SaveProgramService {

    private final List<ChangeListener> listeners = new ArrayList<>();
    private boolean changes;

    public boolean hasChanges() {
        return changes;
    }

    /** Called by the host whenever the program is edited or saved. */
    public void setChanges(boolean changes) {
        this.changes = changes;
        listeners.forEach(listener -> listener.stateChanged(new ChangeEvent(this)));
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void saveProgram() {
        Logger.getLogger(SaveProgramService.class.getName()).info("save program " + DashBoard.getProgram().getName());
        setChanges(false);
    }
}
