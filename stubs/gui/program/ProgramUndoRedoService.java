// Stand-in for the absent host program: keeps the listeners told when a program change is undone or redone.
package gui.program;

import com.ur.reversible.UndoRedoListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProgramUndoRedoService {

    private final List<UndoRedoListener<ProgramNode>> listeners = new ArrayList<>();

    public void addListener(UndoRedoListener<ProgramNode> listener) {
        listeners.add(listener);
    }
}
