// Stand-in for the absent host program: inserts a new node into the program tree.
package gui.polyscope.program;

import gui.program.EntityFactory;
import gui.program.ProgramNode;

public interface InsertNodeStrategy {

    /** Inserts child at index among the children of reference's parent. */
    void insertChild(ProgramNode child, ProgramNode reference, int index);

    /** Inserts the child where it is placed. */
    class AfterPlacementStrategy implements InsertNodeStrategy {
        private final EntityFactory entityFactory;

        public AfterPlacementStrategy(EntityFactory entityFactory) {
            this.entityFactory = entityFactory;
        }

        /** As one undoable change, that the program tree shows. */
        @Override
        public void insertChild(ProgramNode child, ProgramNode reference, int index) {
            entityFactory.getEditProgramService().insert(child, (ProgramNode) reference.getParent(), index);
        }
    }
}
