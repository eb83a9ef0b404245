/*
 * Base for the program file menu actions; holds one static FlipManager shared by every subclass
 * instance and assigned through setFlipManager.
 */
package com.ur.program.edit.infrastructure;

import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.swing.FlipManager;

public abstract class ProgramFileAction extends InterceptableAction.Default {

    private static FlipManager flipManager;

    public FlipManager getFlipManager() {
        return flipManager;
    }

    public static void setFlipManager(FlipManager flipManager) {
        ProgramFileAction.flipManager = flipManager;
    }
}
