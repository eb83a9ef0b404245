// Stand-in for the absent host program: receives the contributed program node factories.
package gui.polyscope.program;

import com.ur.view.polyscope.module.ProgramModule;

public interface ProgramFactorySite {

    void addProgramNodeFactory(ProgramModule.ContributableProgramNodeFactory factory);
}
