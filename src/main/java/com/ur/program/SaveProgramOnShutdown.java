/*
 * Acts as a shutdown hook that pauses a running program when asked whether shutdown may proceed,
 * resets the program mode to Unknown and asks to save unsaved program changes.
 */
package com.ur.program;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.main.OnShutdown;
import gui.polyscope.ProgramModeHolder;
import gui.program.ProgramRootNodeSave;

import javax.inject.Inject;

public class SaveProgramOnShutdown implements OnShutdown {

    private ProgramModeHolder programModeHolder;
    private ProgramRootNodeSave programRootNodeSave;

    @Inject
    private SaveProgramOnShutdown(ProgramModeHolder programModeHolder, ProgramRootNodeSave programRootNodeSave) {
        this.programModeHolder = programModeHolder;
        this.programRootNodeSave = programRootNodeSave;
    }

    /**
     * Returns whatever the save request returns; the pause and the mode reset happen even when
     * that result blocks shutdown.
     */
    public boolean canShutdown() {
        if (RobotState.getLatestRobotState().programRunning) {
            ControllerSocketSender.sendPauseProgram();
        }
        programModeHolder.setMode(ProgramModeHolder.ProgramMode.Unknown);
        return ProgramRootNodePersistence.requestToSaveUnsavedProgramChanges(programRootNodeSave);
    }
}
