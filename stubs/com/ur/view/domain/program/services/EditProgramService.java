// Stand-in for the absent host program: inserts, suppresses and unsuppresses program nodes, each as an undoable change.
package com.ur.view.domain.program.services;

import gui.installation.services.ProgramLookupService;
import gui.program.ProgramNode;
import gui.program.ProgramUndoRedoService;
import gui.program.SuppressedNode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EditProgramService {

    private final ProgramLookupService lookupService;
    private final ProgramUndoRedoService undoRedoService;

    @Inject
    public EditProgramService(ProgramLookupService lookupService, ProgramUndoRedoService undoRedoService) {
        this.lookupService = lookupService;
        this.undoRedoService = undoRedoService;
    }

    /** Suppresses the node, or unsuppresses it when it is suppressed already. */
    public void suppressNode(ProgramNode node) {
        ProgramNode replacement = node instanceof SuppressedNode ? ((SuppressedNode) node).getSuppressedNode() : new SuppressedNode(node);
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> replace(node, replacement), () -> replace(replacement, node)));
    }

    /** Inserts the node after the selected one, or at the end of the program, and selects it. */
    public void insertNode(ProgramNode node) {
        ProgramNode root = lookupService.getProgramRootNode();
        ProgramNode selected = lookupService.getSelectedNode();
        boolean afterSelected = selected != null && selected != root && selected.getRoot() == root;
        ProgramNode parent = afterSelected ? (ProgramNode) selected.getParent() : root;
        int index = afterSelected ? parent.getIndex(selected) + 1 : parent.getChildCount();
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> {
            parent.insert(node, index);
            node.setSelected();
        }, () -> {
            node.removeFromParent();
            parent.setSelected();
        }));
    }

    private static void replace(ProgramNode old, ProgramNode replacement) {
        ProgramNode parent = (ProgramNode) old.getParent();
        int index = parent.getIndex(old);
        parent.remove(index);
        parent.insert(replacement, index);
        replacement.setSelected();
    }
}
