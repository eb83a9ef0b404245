/*
 * Factory for the program file menu actions. Each create method has the injection Builder produce
 * the action class, looks up the privilege for a restricted point, and returns the action wrapped
 * by the privilege decorator. Loading is tied to RUN_PROGRAM; new, save all and save as are tied
 * to EDIT_PROGRAM.
 */
package com.ur.program.edit.infrastructure;

import com.ur.injection.Builder;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.polyscope.viewfacade.swing.InterceptableAction;
import com.ur.security.Privilege;
import com.ur.view.action.ActionForPrivilegeDecorator;

import javax.inject.Inject;
import javax.swing.Action;

public class ProgramFilePersistence {
    /**
     * Each key is a verb prefix plus this class's simple name, e.g.
     * "newProgram.ProgramFilePersistence"; the actions store these as their "InternalName" value.
     */
    public static final String NEW_PROGRAM = "newProgram." + ProgramFilePersistence.class.getSimpleName();
    public static final String LOAD_PROGRAM = "loadProgram." + ProgramFilePersistence.class.getSimpleName();
    /**
     * SaveAsProgramAction stores this key; there is no separate save-as key.
     */
    public static final String SAVE_PROGRAM = "saveProgram." + ProgramFilePersistence.class.getSimpleName();
    public static final String SAVE_ALL = "saveAll." + ProgramFilePersistence.class.getSimpleName();

    private final Builder builder;
    private final ActionForPrivilegeDecorator privilegeDecorator;
    private final Privileges privileges;

    @Inject
    public ProgramFilePersistence(Builder builder, ActionForPrivilegeDecorator privilegeDecorator, Privileges privileges) {
        this.builder = builder;
        this.privilegeDecorator = privilegeDecorator;
        this.privileges = privileges;
    }

    public Action createNewProgramAction() {
        return decorateProgramFileAction(NewProgramAction.class, LockableRestrictedPoint.EDIT_PROGRAM);
    }

    public Action createLoadProgramAction() {
        return decorateProgramFileAction(LoadProgramAction.class, LockableRestrictedPoint.RUN_PROGRAM);
    }

    public Action createSaveAllAction() {
        return decorateProgramFileAction(SaveAllAction.class, LockableRestrictedPoint.EDIT_PROGRAM);
    }

    public Action createSaveAsProgramAction() {
        return decorateProgramFileAction(SaveAsProgramAction.class, LockableRestrictedPoint.EDIT_PROGRAM);
    }

    /**
     * Callers receive the decorator's result rather than the built action itself, so whatever the
     * privilege adds applies to every action made here.
     */
    private Action decorateProgramFileAction(Class<? extends ProgramFileAction> actionClass, LockableRestrictedPoint restrictedPoint) {
        InterceptableAction action = builder.get(actionClass);
        Privilege<LockablePrivilegeLevel> privilege = privileges.getPrivilege(restrictedPoint);
        return privilegeDecorator.decorate(action, privilege);
    }

}
