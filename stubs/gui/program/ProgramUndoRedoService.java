// Stand-in for the absent host program: records the changes to the program so that they can be undone and redone.
package gui.program;

import com.ur.reversible.Reversible;
import com.ur.reversible.ReversibleAction;
import com.ur.reversible.UndoRedoListener;

import gui.polyscope.SaveProgramService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramUndoRedoService {

    private final Deque<Reversible<ProgramNode>> undoStack = new ArrayDeque<>();
    private final Deque<Reversible<ProgramNode>> redoStack = new ArrayDeque<>();
    private final List<UndoRedoListener<ProgramNode>> listeners = new CopyOnWriteArrayList<>();
    private final SaveProgramService saveProgramService;

    @Inject
    public ProgramUndoRedoService(SaveProgramService saveProgramService) {
        this.saveProgramService = saveProgramService;
    }

    public void addListener(UndoRedoListener<ProgramNode> listener) {
        listeners.add(listener);
    }

    /** Carries out a new change and records it; redo starts over. */
    public void doChange(Reversible<ProgramNode> change) {
        change.redo();
        undoStack.push(change);
        redoStack.clear();
        saveProgramService.setChanges(true);
    }

    public void undo() {
        move(undoStack, redoStack, ReversibleAction.PostUndo);
    }

    public void redo() {
        move(redoStack, undoStack, ReversibleAction.PostRedo);
    }

    private void move(Deque<Reversible<ProgramNode>> from, Deque<Reversible<ProgramNode>> to, ReversibleAction action) {
        if (from.isEmpty()) {
            return;
        }
        Reversible<ProgramNode> change = from.pop();
        if (action == ReversibleAction.PostUndo) {
            change.undo();
        } else {
            change.redo();
        }
        to.push(change);
        saveProgramService.setChanges(true);
        listeners.forEach(listener -> listener.perform(action, change));
    }

    /** A change made of the steps that carry it out and take it back. */
    public static Reversible<ProgramNode> change(Runnable redo, Runnable undo) {
        return new Reversible<ProgramNode>() {
            public void undo() {
                undo.run();
            }

            public void redo() {
                redo.run();
            }
        };
    }
}
