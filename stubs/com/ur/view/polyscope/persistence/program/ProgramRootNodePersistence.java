// Stand-in for the absent host program: the save prompt and the load of program files.
package com.ur.view.polyscope.persistence.program;

import com.ur.swing.FlipManager;

import gui.polyscope.SaveProgramService;
import gui.program.ProgramRootNodeSave;

import java.io.File;
import java.util.function.Function;
import java.util.function.IntSupplier;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ProgramRootNodePersistence {

    /** Answers the save prompt with a JOptionPane YES, NO or CANCEL option; tests may replace it. */
    public static IntSupplier saveChangesPrompt = () -> JOptionPane.showConfirmDialog(null, "Save the changes to the program?",
            "Unsaved changes", JOptionPane.YES_NO_CANCEL_OPTION);

    /** Chooses a program file to save (true) or to load (false), or null; tests may replace it. */
    public static Function<Boolean, File> fileChooser = save -> {
        JFileChooser chooser = new JFileChooser();
        int answer = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    };

    private static FlipManager flipManager;
    private static SaveProgramService saveProgramService;

    public static void setFlipManager(FlipManager manager) {
        flipManager = manager;
    }

    public static void setSaveProgramService(SaveProgramService service) {
        saveProgramService = service;
    }

    /** True when the caller may go on: nothing to save, saved, or the changes are dropped. */
    public static boolean requestToSaveUnsavedProgramChanges(ProgramRootNodeSave save) {
        if (!save.hasChanges()) {
            return true;
        }
        int answer = saveChangesPrompt.getAsInt();
        if (answer == JOptionPane.YES_OPTION) {
            return save.saveProgram();
        }
        return answer == JOptionPane.NO_OPTION;
    }

    public static void performLoadProgram() {
        File chosen = fileChooser.apply(false);
        if (chosen != null) {
            saveProgramService.load(chosen);
        }
    }

    /** The host's advanced load browses more places; here it loads the same way. */
    public static void performAdvancedLoadProgram() {
        performLoadProgram();
    }
}
