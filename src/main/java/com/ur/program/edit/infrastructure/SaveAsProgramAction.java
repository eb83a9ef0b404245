/*
 * Menu action that runs the save service's save-as operation, shown with the program icon and the
 * save-as text.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.ActionDefinition;

import gui.polyscope.SaveProgramService;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;

class SaveAsProgramAction extends ProgramFileAction {

    private SaveProgramService saveProgramService;

    @Inject
    public SaveAsProgramAction(SaveProgramService saveProgramService, ImageResource images, TextResource textResource) {
        this.saveProgramService = saveProgramService;
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);

        putValue(Action.SMALL_ICON, images.programSmall());
        putValue("SelectedSmallIcon", images.programSmallHover());
        putValue(Action.NAME, textResource.fileSaveProgramAs());

        // Registered under the SAVE_PROGRAM key, which ProgramFilePersistence defines and no other
        // action here uses.
        putValue("InternalName", ProgramFilePersistence.SAVE_PROGRAM);
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        saveProgramService.saveAsProgram();
    }
}
