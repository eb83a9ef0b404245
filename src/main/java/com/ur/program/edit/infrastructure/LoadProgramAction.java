/*
 * Menu action that loads a program file after the user has been offered to save pending changes.
 * If the save prompt lets it continue, it stops the running program and then picks the plain or
 * the advanced loader by the current program mode.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.program.ProgramRootNodeSave;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;

class LoadProgramAction extends ProgramFileAction {
    private final ProgramModeHolder programModeHolder;
    private final ProgramRootNodeSave programRootNodeSave;

    @Inject
    public LoadProgramAction(ProgramModeHolder programModeHolder, ImageResource images, TextResource textResource, ProgramRootNodeSave programRootNodeSave) {
        this.programModeHolder = programModeHolder;
        this.programRootNodeSave = programRootNodeSave;
        // Uses the same icon and name text as NewProgramAction; the InternalName value is what
        // tells the two apart.
        putValue(Action.SMALL_ICON, images.programSmall());
        putValue("SelectedSmallIcon", images.programSmallHover());
        putValue(Action.NAME, textResource.fileProgram());
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue("InternalName", ProgramFilePersistence.LOAD_PROGRAM);
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        // A false result leaves everything untouched: nothing is stopped and nothing is loaded.
        if (ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave)) {
            DashBoard.stopProgram();
            // Only ReadOnly mode uses performLoadProgram; every other mode goes through
            // performAdvancedLoadProgram.
            if (programModeHolder.getMode() == ProgramModeHolder.ProgramMode.ReadOnly) {
                ProgramRootNodePersistence.performLoadProgram();
            } else {
                ProgramRootNodePersistence.performAdvancedLoadProgram();
            }
        }
    }
}
