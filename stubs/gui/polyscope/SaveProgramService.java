// Stand-in for the absent host program: knows whether the loaded program has unsaved changes, and saves it to a file.
package gui.polyscope;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventManager;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A program is saved as the serialized tree of its nodes. One that was never saved or loaded goes,
 * under its name, to the folder named by the system property polyscope.programs.path (by default
 * the temporary folder).
 */
@Singleton
public class SaveProgramService {

    private static final Logger log = Logger.getLogger(SaveProgramService.class.getName());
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
        eventManager.addStrongListener(ProgramNode.ChangeListener.class, node -> {
            if (!changes && node.getRoot() == DashBoard.getProgram()) {
                setChanges(true);
            }
        });
    }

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

    /** With no program there is nothing to save. */
    public void saveProgram() {
        if (DashBoard.getProgram() == null) {
            return;
        }
        saveTo(file != null ? file
                : new File(System.getProperty("polyscope.programs.path", System.getProperty("java.io.tmpdir")), DashBoard.getProgram().getName() + ".urp"));
    }

    /** The program takes the chosen file's name, less .urp, and is saved to that name with .urp. */
    public void saveAsProgram() {
        File chosen = DashBoard.getProgram() == null ? null : ProgramRootNodePersistence.fileChooser.apply(true);
        if (chosen != null) {
            DashBoard.getProgram().setName(chosen.getName().replaceFirst("\\.urp$", ""));
            saveTo(new File(chosen.getParentFile(), DashBoard.getProgram().getName() + ".urp"));
        }
    }

    private void saveTo(File target) {
        log.info("save program " + DashBoard.getProgram().getName() + " to " + target);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(target))) {
            out.writeObject(DashBoard.getProgram());
        } catch (IOException e) {
            log.warning("could not save " + target + ": " + e);
            return;
        }
        file = target;
        setChanges(false);
        EventManager.fire(ProgramEventListener.class, ProgramEventListener::onPostProgramSave);
    }

    /** Makes the program read from the file the loaded one. */
    public void load(File source) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(source))) {
            DashBoard.setProgram((ProgramRootNode) in.readObject());
            file = source;
        } catch (IOException | ClassNotFoundException e) {
            log.warning("could not load " + source + ": " + e);
        }
    }
}
