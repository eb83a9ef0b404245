// Stand-in for the absent host program: the actions that edit the program tree at its selected node.
package com.ur.view.actions;

import com.ur.view.action.ExpandTreeAction;
import com.ur.view.domain.program.services.EditProgramService;

import gui.installation.services.ProgramLookupService;
import gui.program.MainProgram;
import gui.program.ProgramNode;
import gui.program.ProgramUndoRedoService;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;

@Singleton
public class EditProgramActionFactory {

    private final ProgramLookupService lookupService;
    private final ProgramUndoRedoService undoRedoService;
    private final EditProgramService editProgramService;
    private ProgramNode clipboard;

    @Inject
    public EditProgramActionFactory(ProgramLookupService lookupService, ProgramUndoRedoService undoRedoService, EditProgramService editProgramService) {
        this.lookupService = lookupService;
        this.undoRedoService = undoRedoService;
        this.editProgramService = editProgramService;
    }

    public Action createMoveNodeUpAction() {
        return onSelected("Move up", node -> moveBy(node, -1));
    }

    public Action createMoveNodeDownAction() {
        return onSelected("Move down", node -> moveBy(node, 1));
    }

    public Action createUndoProgramAction() {
        return action("Undo", undoRedoService::undo);
    }

    public Action createRedoProgramAction() {
        return action("Redo", undoRedoService::redo);
    }

    public Action createCutProgramNodeAction() {
        return onSelected("Cut", node -> {
            clipboard = copyOf(node);
            delete(node);
        });
    }

    public Action createCopyProgramNodeAction() {
        return onSelected("Copy", node -> clipboard = copyOf(node));
    }

    public Action createPasteProgramNodeAction() {
        return action("Paste", () -> {
            if (clipboard != null) {
                editProgramService.insertNode(copyOf(clipboard));
            }
        });
    }

    public Action createDeleteProgramNodeAction() {
        return onSelected("Delete", this::delete);
    }

    public Action createSuppressProgramNodeAction() {
        return onSelected("Suppress", editProgramService::suppressNode);
    }

    public Action createExpandTreeViewAction() {
        return new ExpandTreeAction();
    }

    private void moveBy(ProgramNode node, int step) {
        ProgramNode parent = (ProgramNode) node.getParent();
        int index = parent.getIndex(node);
        if (index + step >= 0 && index + step < parent.getChildCount()) {
            undoRedoService.doChange(ProgramUndoRedoService.change(() -> parent.insert(node, index + step), () -> parent.insert(node, index)));
        }
    }

    private void delete(ProgramNode node) {
        ProgramNode parent = (ProgramNode) node.getParent();
        int index = parent.getIndex(node);
        undoRedoService.doChange(ProgramUndoRedoService.change(() -> {
            node.removeFromParent();
            parent.setSelected();
        }, () -> {
            parent.insert(node, index);
            node.setSelected();
        }));
    }

    /** A deep copy, made by serializing the subtree; the copy has no parent. */
    private static ProgramNode copyOf(ProgramNode node) {
        ProgramNode parent = (ProgramNode) node.getParent();
        node.setParent(null);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(node);
            }
            return (ProgramNode) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            node.setParent(parent);
        }
    }

    /** Runs on the selected node, if it is one of the program's nodes other than its root and its main program. */
    private Action onSelected(String name, Consumer<ProgramNode> edit) {
        return action(name, () -> {
            ProgramNode node = lookupService.getSelectedNode();
            if (node != null && node.getParent() != null && !(node instanceof MainProgram) && node.getRoot() == lookupService.getProgramRootNode()) {
                edit.accept(node);
            }
        });
    }

    private static Action action(String name, Runnable work) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                work.run();
            }
        };
    }
}
