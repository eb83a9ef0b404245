// Stand-in for the absent host program: makes the program's entities.
package gui.program;

import javax.inject.Singleton;

@Singleton
public class EntityFactory {

    public ProgramRootNode getEmptyProgramTemplate() {
        return new ProgramRootNode();
    }
}
