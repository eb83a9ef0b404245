// Stand-in for the absent host program: asks to save unsaved program changes.
package com.ur.view.polyscope.persistence.program;

import gui.polyscope.SaveProgramService;
import gui.program.ProgramRootNodeSave;

import java.util.function.IntSupplier;

import javax.swing.JOptionPane;

public class ProgramRootNodePersistence {

    private static SaveProgramService saveProgramService;

    /** Asks whether to save; answers a JOptionPane option (YES, NO or CANCEL). */
    public static IntSupplier savePrompt = () -> JOptionPane.showConfirmDialog(null, "Save the program's changes?");

    public static void setSaveProgramService(SaveProgramService service) {
        saveProgramService = service;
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
}
