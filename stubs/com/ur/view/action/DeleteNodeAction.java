// Stand-in for the absent host program: deletes a node from the program tree.
package com.ur.view.action;

import com.ur.view.domain.program.services.EditProgramService;

import gui.program.ProgramNode;

import javax.inject.Inject;

public class DeleteNodeAction {

    private final EditProgramService editProgramService;

    @Inject
    public DeleteNodeAction(EditProgramService editProgramService) {
        this.editProgramService = editProgramService;
    }

    /** Deletes the node as one undoable change. */
    public void execute(ProgramNode node) {
        editProgramService.deleteNode(node);
    }
}
