// Stand-in for the absent host program: makes the program's entities.
package gui.program;

import javax.inject.Singleton;

@Singleton
public class EntityFactory {

    public ProgramRootNode getEmptyProgramTemplate() {
        return new ProgramRootNode();
    }

    /** Sets the type; the stand-in adds no child nodes for it. */
    public void setTypeAndAdjustNodes(StackNode node, StackNode.Type type) {
        node.setType(type);
    }
}
