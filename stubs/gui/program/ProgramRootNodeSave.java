// Stand-in for the absent host program: saves the program when it has changes.
package gui.program;

import com.google.inject.ImplementedBy;

import gui.polyscope.SaveProgramService;

@ImplementedBy(SaveProgramService.class)
public interface ProgramRootNodeSave {

    boolean hasChanges();

    /** Saves the program; false when it was not saved. */
    boolean saveProgram();
}
