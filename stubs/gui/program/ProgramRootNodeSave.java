// Stand-in for the absent host program: saves the loaded program.
package gui.program;

import gui.polyscope.SaveProgramService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramRootNodeSave {

    private final SaveProgramService saveProgramService;

    @Inject
    public ProgramRootNodeSave(SaveProgramService saveProgramService) {
        this.saveProgramService = saveProgramService;
    }

    public void save() {
        saveProgramService.saveProgram();
    }
}
