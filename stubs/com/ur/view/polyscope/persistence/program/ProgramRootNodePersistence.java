// Stand-in for the absent host program: asks to save unsaved program changes, and loads program files.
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

    private static SaveProgramService saveProgramService;
    private static FlipManager flipManager;

    /** Asks whether to save; answers a JOptionPane option (YES, NO or CANCEL). */
    public static IntSupplier savePrompt = () -> JOptionPane.showConfirmDialog(null, "Save the program's changes?");

    /** Chooses a program file to save (true) or to load (false) in the programs folder, or null; tests may replace it. */
    public static Function<Boolean, File> fileChooser = save -> {
        JFileChooser chooser = new JFileChooser(System.getProperty("polyscope.programs.path", System.getProperty("java.io.tmpdir")));
        int answer = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    };

    public static void setSaveProgramService(SaveProgramService service) {
        saveProgramService = service;
    }

    public static void setFlipManager(FlipManager manager) {
        flipManager = manager;
    }

    /** True when the caller may go on: nothing to save, saved, or not to be saved. */
    public static boolean requestToSaveUnsavedProgramChanges(ProgramRootNodeSave programRootNodeSave) {
        if (saveProgramService == null || !saveProgramService.hasChanges()) {
            return true;
        }
        int answer = savePrompt.getAsInt();
        if (answer == JOptionPane.YES_OPTION) {
            programRootNodeSave.save();
        }
        return answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION;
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
