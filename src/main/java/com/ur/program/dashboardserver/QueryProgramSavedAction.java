/*
 * Answers the dashboard command "isProgramSaved" with "true" when the save service reports no
 * unsaved changes and "false" otherwise. When a program is loaded, a space and its name follow, as
 * in "false pick"; with none, the answer is the bare word.
 */
package com.ur.program.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;

import gui.polyscope.DashBoard;
import gui.polyscope.SaveProgramService;

import javax.inject.Inject;

/** Answers whether the loaded program is saved, with its name. */
public class QueryProgramSavedAction implements DashBoardAction {

    private final SaveProgramService saveProgramService;

    @Inject
    QueryProgramSavedAction(SaveProgramService saveProgramService) {
        this.saveProgramService = saveProgramService;
    }

    public String getCommand() {
        return "isProgramSaved";
    }

    public String perform() {
        String saved = String.valueOf(!saveProgramService.hasChanges());
        return DashBoard.getProgram() == null ? saved : saved + " " + DashBoard.getProgram().getName();
    }
}
