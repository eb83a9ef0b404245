// Stand-in for the absent host program: the card type the host shows for the program's main sequence.
package gui.commandpanels;

import com.ur.view.action.DeleteNodeAction;

import gui.program.EntityFactory;
import gui.program.MainProgram;

public abstract class ProgramCard extends CommandPanel<MainProgram> {

    protected final EntityFactory entityFactory;
    protected final DeleteNodeAction deleteNodeAction;

    public ProgramCard(EntityFactory entityFactory, DeleteNodeAction deleteNodeAction) {
        super(MainProgram.class);
        this.entityFactory = entityFactory;
        this.deleteNodeAction = deleteNodeAction;
    }
}
