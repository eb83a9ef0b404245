// Stand-in for the absent host program: the aspect that makes a @CompoundProgramChange method one undo step.
package com.ur.view.polyscope.interception;

import org.aspectj.lang.ProceedingJoinPoint;

public class ProgramUndoRedoAspect {

    private static final ProgramUndoRedoAspect INSTANCE = new ProgramUndoRedoAspect();

    public static ProgramUndoRedoAspect aspectOf() {
        return INSTANCE;
    }

    /** Runs the method's body, as one step. */
    public Object aroundAnnotatedMethod(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
