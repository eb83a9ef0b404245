// Stand-in for the absent host program: inserts, deletes, suppresses and unsuppresses program nodes, each as an
// undoable change; named nodes join and leave the naming service with the tree.
package com.ur.view.domain.program.services;

import com.ur.domain.services.NamingService;
import com.ur.polyscope.viewfacade.NamedEntity;

import gui.program.CircleMoveNode;
import gui.program.MainProgram;
import gui.program.MotionDefiningNode;
import gui.program.MotionDefiningNode.MotionType;
import gui.program.MoveNode;
import gui.program.PatternNode;
import gui.program.PositionNode;

import java.util.Collections;
import java.util.function.Consumer;

import gui.installation.services.ProgramLookupService;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.ProgramUndoRedoService;
import gui.program.SuppressedNode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EditProgramService {

    private final ProgramLookupService lookupService;
    private final ProgramUndoRedoService undoRedoService;
    private final NamingService namingService;

    @Inject
    public EditProgramService(ProgramLookupService lookupService, ProgramUndoRedoService undoRedoService, NamingService namingService) {
        this.lookupService = lookupService;
        this.undoRedoService = undoRedoService;
        this.namingService = namingService;
    }

    /** Suppresses the node, or unsuppresses it when it is suppressed already. */
    public void suppressNode(ProgramNode node) {
        ProgramNode replacement = node instanceof SuppressedNode ? ((SuppressedNode) node).getSuppressedNode() : new SuppressedNode(node);
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> replace(node, replacement), () -> replace(replacement, node)));
    }

    /**
     * Inserts the node after the selected one, or at the end of the main program (else of the
     * program), and selects it; any node goes last into a selected main program. A position, circle
     * move or pattern goes only into a move, a circle move only into a MoveP: last into a selected
     * move, else beside the selected node within its move, else into a new move inserted in its
     * place, or after the move of another kind that the selection lies in. With no program there is
     * nothing to insert into.
     */
    public void insertNode(ProgramNode node) {
        ProgramRootNode root = lookupService.getProgramRootNode();
        if (root == null) {
            return;
        }
        ProgramNode selected = lookupService.getSelectedNode();
        boolean afterSelected = selected != null && selected != root && selected.getRoot() == root;
        ProgramNode inserted = node;
        if (node instanceof PositionNode || node instanceof CircleMoveNode || node instanceof PatternNode) {
            ProgramNode inMove = afterSelected ? selected : root;
            while (inMove.getParent() != null && !(inMove instanceof MotionDefiningNode || inMove.getParent() instanceof MotionDefiningNode)) {
                inMove = (ProgramNode) inMove.getParent();
            }
            ProgramNode move = inMove instanceof MotionDefiningNode ? inMove : inMove.getParent() instanceof MotionDefiningNode ? (ProgramNode) inMove.getParent() : null;
            if (move != null && (!(node instanceof CircleMoveNode) || ((MotionDefiningNode) move).getMotionType() == MotionType.PROCESS_MOVE)) {
                insert(node, move, move == inMove ? move.getChildCount() : move.getIndex(inMove) + 1, node);
                return;
            }
            MoveNode newMove = new MoveNode();
            newMove.setUserObject("Move");
            if (node instanceof CircleMoveNode) {
                newMove.setMotionType(MotionType.PROCESS_MOVE);
            }
            if (move != null) {
                selected = move;
            }
            inserted = newMove;
            inserted.add(node);
        }
        if (afterSelected && selected instanceof MainProgram) {
            insert(inserted, selected, selected.getChildCount(), node);
            return;
        }
        ProgramNode parent = afterSelected ? (ProgramNode) selected.getParent() : root.getMainProgram() != null ? root.getMainProgram() : root;
        insert(inserted, parent, afterSelected ? parent.getIndex(selected) + 1 : parent.getChildCount(), node);
    }

    public void insertNodeBefore(ProgramNode node, ProgramNode next) {
        insert(node, (ProgramNode) next.getParent(), next.getParent().getIndex(next));
    }

    public void insertNodeAfter(ProgramNode node, ProgramNode previous) {
        insert(node, (ProgramNode) previous.getParent(), previous.getParent().getIndex(previous) + 1);
    }

    public void deleteNode(ProgramNode node) {
        ProgramNode parent = (ProgramNode) node.getParent();
        int index = parent.getIndex(node);
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> {
            node.removeFromParent();
            named(node, namingService::deregisterNamedEntity);
            parent.setSelected();
        }, () -> {
            parent.insert(node, index);
            named(node, namingService::registerNamedEntity);
            node.setSelected();
        }));
    }

    /** Inserts the node at the index among the parent's children, and selects it. */
    public void insert(ProgramNode node, ProgramNode parent, int index) {
        insert(node, parent, index, node);
    }

    private void insert(ProgramNode node, ProgramNode parent, int index, ProgramNode selected) {
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> {
            parent.insert(node, index);
            named(node, namingService::registerNamedEntity);
            selected.setSelected();
        }, () -> {
            node.removeFromParent();
            named(node, namingService::deregisterNamedEntity);
            parent.setSelected();
        }));
    }

    /** Acts on the named nodes of the node's subtree. */
    private static void named(ProgramNode node, Consumer<NamedEntity> action) {
        for (Object each : Collections.list(node.depthFirstEnumeration())) {
            if (each instanceof NamedEntity) {
                action.accept((NamedEntity) each);
            }
        }
    }

    private static void replace(ProgramNode old, ProgramNode replacement) {
        ProgramNode parent = (ProgramNode) old.getParent();
        int index = parent.getIndex(old);
        parent.remove(index);
        parent.insert(replacement, index);
        replacement.setSelected();
    }
}
