// Stand-in for the absent host program: the actions that insert a node of each kind after the selected node.
package com.ur.view.actions;

import com.ur.view.domain.program.services.EditProgramService;
import com.ur.view.polyscope.module.ProgramModule;

import gui.program.ProgramNode;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;

@Singleton
public class AddNodeActionFactory {

    private final EditProgramService editProgramService;

    @Inject
    public AddNodeActionFactory(EditProgramService editProgramService) {
        this.editProgramService = editProgramService;
    }

    public Action createAddMoveNodeAction() {
        return add("Move");
    }

    public Action createAddWaypointNodeAction() {
        return add("Waypoint");
    }

    public Action createAddWaitNodeAction() {
        return add("Wait");
    }

    public Action createAddSetNodeAction() {
        return add("Set");
    }

    public Action createAddPopupNodeAction() {
        return add("Popup");
    }

    public Action createAddHaltNodeAction() {
        return add("Halt");
    }

    public Action createAddCommentNodeAction() {
        return add("Comment");
    }

    public Action createAddFolderNodeAction() {
        return add("Folder");
    }

    public Action createAddLoopNodeAction() {
        return add("Loop");
    }

    public Action createAddSubProgramNodeAction() {
        return add("SubProgram");
    }

    public Action createAddAssignmentNodeAction() {
        return add("Assignment");
    }

    public Action createAddIfNodeAction() {
        return add("If");
    }

    public Action createAddScriptNodeAction() {
        return add("Script");
    }

    public Action createAddEventNodeAction() {
        return add("Event");
    }

    public Action createAddThreadNodeAction() {
        return add("Thread");
    }

    public Action createAddSwitchNodeAction() {
        return add("Switch");
    }

    public Action createAddPalletNodeAction() {
        return add("Pallet");
    }

    public Action createAddSeekNodeAction() {
        return add("Seek");
    }

    public Action createAddForceNodeAction() {
        return add("Force");
    }

    public Action createAddContributedProgramNodeFactoryAction(ProgramModule.ContributableProgramNodeFactory factory) {
        return add(factory.getTitle());
    }

    private Action add(final String kind) {
        return new AbstractAction(kind) {
            public void actionPerformed(ActionEvent e) {
                editProgramService.insertNode(new ProgramNode(kind));
            }
        };
    }
}
