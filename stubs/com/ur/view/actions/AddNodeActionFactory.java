// Stand-in for the absent host program: actions that add a node under the program's selected node.
package com.ur.view.actions;

import com.ur.domain.services.NamingService;
import com.ur.view.domain.program.services.EditProgramService;

import gui.polyscope.DashBoard;
import gui.program.CircleMoveNode;
import gui.program.EntityFactory;
import gui.program.ProgramNode;
import gui.program.WaypointNode;

import java.awt.event.ActionEvent;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;

@Singleton
public class AddNodeActionFactory {

    private final EditProgramService editProgramService;
    private final EntityFactory entityFactory;
    private final NamingService namingService;

    @Inject
    public AddNodeActionFactory(EditProgramService editProgramService, EntityFactory entityFactory, NamingService namingService) {
        this.editProgramService = editProgramService;
        this.entityFactory = entityFactory;
        this.namingService = namingService;
    }

    public Action createAddWaypointNodeAction() {
        return add("Waypoint", this::newWaypoint);
    }

    /** A circle move through two new waypoints. */
    public Action createAddCircleMoveNodeAction() {
        return add("CircleMove", CircleMoveNode::new);
    }

    private WaypointNode newWaypoint() {
        WaypointNode waypoint = entityFactory.createWaypointNode();
        waypoint.setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
        return waypoint;
    }

    private Action add(String kind, Supplier<ProgramNode> node) {
        return new AbstractAction(kind) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ProgramNode parent = DashBoard.getProgram().getSelectedNode();
                ProgramNode added = node.get();
                editProgramService.insertNode(added, parent);
                if (added instanceof CircleMoveNode) {
                    editProgramService.insertNode(newWaypoint(), added);
                    editProgramService.insertNode(newWaypoint(), added);
                }
            }
        };
    }
}
