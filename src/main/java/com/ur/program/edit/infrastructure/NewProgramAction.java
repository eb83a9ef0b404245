/*
 * Menu action that replaces the current program with an empty template and shows the program tab,
 * but only once the user has been offered to save pending changes.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramTab;
import gui.program.EntityFactory;
import gui.program.ProgramRootNodeSave;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;

class NewProgramAction extends ProgramFileAction {

    private EntityFactory entityFactory;
    private final ProgramRootNodeSave programRootNodeSave;

    @Inject
    public NewProgramAction(EntityFactory entityFactory, ImageResource images, TextResource textResource, ProgramRootNodeSave programRootNodeSave) {
        this.entityFactory = entityFactory;
        this.programRootNodeSave = programRootNodeSave;
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);

        putValue(Action.SMALL_ICON, images.programSmall());
        putValue("SelectedSmallIcon", images.programSmallHover());
        putValue(Action.NAME, textResource.fileProgram());

        putValue("InternalName", ProgramFilePersistence.NEW_PROGRAM);
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        // A false result keeps the current program and skips the tab switch.
        if (ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave)) {
            DashBoard.setProgram(entityFactory.getEmptyProgramTemplate());
            // The flip manager comes from the static field in ProgramFileAction, so setFlipManager
            // must have been called before this runs or getFlipManager returns null.
            getFlipManager().switchTo(ProgramTab.class);
        }
    }
}
