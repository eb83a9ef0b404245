package com.ur.program;

import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.program.EntityFactory;

import javax.inject.Inject;

/** Gives the host an empty program at startup when none is loaded. */
public class CreateProgramOnStartup implements OnStartup {

    private final EntityFactory entityFactory;

    @Inject
    CreateProgramOnStartup(EntityFactory entityFactory) {
        this.entityFactory = entityFactory;
    }

    public void onStartup() {
        if (DashBoard.getProgram() == null) {
            DashBoard.setProgram(entityFactory.getEmptyProgramTemplate());
        }
    }
}
