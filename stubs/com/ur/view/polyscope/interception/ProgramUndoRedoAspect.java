// Stand-in for the absent host program: the aspect that makes a @CompoundProgramChange method one undo step.
package com.ur.view.polyscope.interception;

import com.ur.util.event.EventManager;

import gui.polyscope.DashBoard;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import org.aspectj.lang.ProceedingJoinPoint;

public class ProgramUndoRedoAspect {

    private static final ProgramUndoRedoAspect INSTANCE = new ProgramUndoRedoAspect();

    public static ProgramUndoRedoAspect aspectOf() {
        return INSTANCE;
    }

    /** Runs the method's body, as one step, then tells the host that the program changed. */
    public Object aroundAnnotatedMethod(ProceedingJoinPoint joinPoint) {
        try {
            Object result = joinPoint.proceed();
            ProgramRootNode program = DashBoard.getProgram();
            if (program != null) {
                EventManager.fire(ProgramNode.ChangeListener.class, listener -> listener.nodeChanged(program));
            }
            return result;
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
