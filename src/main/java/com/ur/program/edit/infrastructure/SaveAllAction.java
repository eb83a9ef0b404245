/*
 * Menu action for saving, enabled only while the program or the installation has unsaved changes.
 * The constructor registers four listeners: a change listener on the save service, and weak
 * listeners for program events, installation state and installation variable values; each hands a
 * program flag and an installation flag to updateSaveIcon. The action starts disabled until one of
 * those callbacks arrives. Running it asks the save service to save the program.
 */
package com.ur.program.edit.infrastructure;

import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.util.event.EventManager;

import gui.configuration.RobotInstallationSite;
import gui.polyscope.SaveProgramService;
import gui.program.InstallationVariable;
import gui.program.InstallationVariableValueChangedListener;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SaveAllAction extends ProgramFileAction {
    private final SaveProgramService saveProgramService;

    @Inject
    public SaveAllAction(final SaveProgramService saveProgramService, final RobotInstallationSite installationSite, EventManager eventManager,
                         ImageResource images, TextResource textResource) {
        this.saveProgramService = saveProgramService;
        // Reads both flags live, so a program change does not hide pending installation changes.
        saveProgramService.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                boolean hasProgramChanges = saveProgramService.hasChanges();
                boolean hasInstallationChanges = installationSite.hasModifications();
                updateSaveIcon(hasProgramChanges, hasInstallationChanges);
            }
        });
        eventManager.addWeakListener(this, ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                // After a new program or a save, the program flag is taken as false without asking
                // the service; installation changes still keep the action enabled.
                updateSaveIcon(false, installationSite.hasModifications());
            }

            @Override
            public void onPostProgramSave() {
                updateSaveIcon(false, installationSite.hasModifications());
            }
        });
        eventManager.addWeakListener(this, InstallationStateListener.class, new InstallationStateListener.Template() {
            @Override
            public void installationModified() {
                // The event itself tells whether the installation is dirty, so that flag is passed
                // as a constant while the program flag is queried.
                updateSaveIcon(saveProgramService.hasChanges(), true);
            }

            @Override
            public void installationSaved() {
                updateSaveIcon(saveProgramService.hasChanges(), false);
            }
        });
        eventManager.addWeakListener(this, InstallationVariableValueChangedListener.class, new InstallationVariableValueChangedListener() {
            @Override
            public void valueChanged(InstallationVariable variable, String newValue, String oldValue) {
                // Though this is an installation event, the program's save icon may need updating.
                updateSaveIcon(saveProgramService.hasChanges(), true);
            }
        });
        // Starts disabled regardless of the current state; the first listener callback sets the
        // real value.
        setEnabled(false);

        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue(Action.SMALL_ICON, images.saveSmall());
        putValue("SelectedSmallIcon", images.saveSmallHover());
        putValue(Action.NAME, textResource.fileSaveAll());
        putValue("InternalName", ProgramFilePersistence.SAVE_ALL);
    }

    private void updateSaveIcon(boolean hasProgramChanges, boolean hasInstallationChanges) {
        boolean changesToSave = hasProgramChanges || hasInstallationChanges;
        // Example: program false and installation true give changesToSave true, so a disabled
        // action becomes enabled; setEnabled is called only when the value actually flips.
        if (changesToSave != isEnabled()) {
            setEnabled(changesToSave);
        }
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        saveProgramService.saveProgram();
    }
}
