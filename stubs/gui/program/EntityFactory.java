// Stand-in for the absent host program: makes program entities.
package gui.program;

import javax.inject.Singleton;

@Singleton
public class EntityFactory {

    public ProgramRootNode getEmptyProgramTemplate() {
        return new ProgramRootNode("<unnamed>");
    }
}
