// Stand-in for the absent host program: keeps whether the program has changes and saves it to a file.
package gui.polyscope;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventManager;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeSave;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A program is saved as the serialized tree of its nodes. */
@Singleton
public class SaveProgramService implements ProgramRootNodeSave {

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean changes;
    private File file;

    @Inject
    public SaveProgramService(EventManager eventManager) {
        eventManager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                file = null;
                setChanges(false);
            }
        });
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean hasChanges() {
        return changes;
    }

    /** Called by the host after each change to the program. */
    public void programChanged() {
        setChanges(true);
    }

    private void setChanges(boolean changes) {
        this.changes = changes;
        listeners.forEach(listener -> listener.stateChanged(new ChangeEvent(this)));
    }

    @Override
    public boolean saveProgram() {
        return file == null ? saveAsProgram() : saveTo(file);
    }

    public boolean saveAsProgram() {
        File chosen = ProgramRootNodePersistence.fileChooser.apply(true);
        return chosen != null && saveTo(chosen);
    }

    private boolean saveTo(File target) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(target))) {
            out.writeObject(DashBoard.getProgram());
        } catch (IOException e) {
            System.err.println("SaveProgramService: could not save " + target + ": " + e);
            return false;
        }
        file = target;
        setChanges(false);
        EventManager.fire(ProgramEventListener.class, ProgramEventListener::onPostProgramSave);
        return true;
    }

    /** Makes the program read from the file the current one. */
    public void load(File source) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(source))) {
            DashBoard.setProgram((ProgramRootNode) in.readObject());
            file = source;
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("SaveProgramService: could not load " + source + ": " + e);
        }
    }
}
