// Stand-in for the absent host program: the actions that insert a node of each kind after the selected node.
package com.ur.view.actions;

import com.ur.domain.services.NamingService;

import gui.program.AssignmentNode;
import gui.program.CircleMoveNode;
import gui.program.ForceNode;
import gui.program.MoveNode;
import gui.program.PatternNode;
import gui.program.SetNode;
import gui.program.StackNode;
import gui.program.WaitNode;
import gui.program.WaypointNode;

import java.util.function.Supplier;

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
    private final NamingService namingService;

    @Inject
    public AddNodeActionFactory(EditProgramService editProgramService, NamingService namingService) {
        this.editProgramService = editProgramService;
        this.namingService = namingService;
    }

    public Action createAddMoveNodeAction() {
        return add("Move", MoveNode::new);
    }

    public Action createAddWaypointNodeAction() {
        return add("Waypoint", this::newWaypoint);
    }

    /** A circle move through two new waypoints. */
    public Action createAddCircleMoveNodeAction() {
        return add("CircleMove", () -> {
            CircleMoveNode circleMove = new CircleMoveNode();
            circleMove.add(newWaypoint());
            circleMove.add(newWaypoint());
            return circleMove;
        });
    }

    /** A waypoint with the first free default name. */
    private WaypointNode newWaypoint() {
        WaypointNode waypoint = new WaypointNode();
        waypoint.setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
        namingService.registerNamedEntity(waypoint);
        return waypoint;
    }

    public Action createAddWaitNodeAction() {
        return add("Wait", WaitNode::new);
    }

    public Action createAddSetNodeAction() {
        return add("Set", SetNode::new);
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
        return add("Assignment", AssignmentNode::new);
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
        return add("Pallet", PatternNode::new);
    }

    public Action createAddSeekNodeAction() {
        return add("Seek", StackNode::new);
    }

    public Action createAddForceNodeAction() {
        return add("Force", ForceNode::new);
    }

    public Action createAddContributedProgramNodeFactoryAction(ProgramModule.ContributableProgramNodeFactory factory) {
        return add(factory.getTitle());
    }

    private Action add(final String kind) {
        return add(kind, () -> new ProgramNode(kind));
    }

    private Action add(final String kind, Supplier<ProgramNode> node) {
        return new AbstractAction(kind) {
            public void actionPerformed(ActionEvent e) {
                ProgramNode inserted = node.get();
                if (inserted.getUserObject() == null) {
                    inserted.setUserObject(kind);
                }
                editProgramService.insertNode(inserted);
            }
        };
    }
}
