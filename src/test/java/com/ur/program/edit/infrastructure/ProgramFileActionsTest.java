/*
 * Checks the new, save-as, load and save-all actions from ProgramFilePersistence against the
 * program held by DashBoard. The persistence code asks the user through two static hooks on
 * ProgramRootNodePersistence: savePrompt for the save question and fileChooser for the file. The
 * tests replace both hooks with fixed answers and restore them after each test. TestHost builds
 * the program and the G5 services that the actions are taken from.
 */
package com.ur.program.edit.infrastructure;

import static com.ur.program.edit.infrastructure.TestHost.program;
import static com.ur.program.edit.infrastructure.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.view.actions.AddNodeActionFactory;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.configuration.RobotInstallationSite;
import gui.main.MainPanel;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramTab;
import gui.program.ProgramRootNode;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.Function;
import java.util.function.IntSupplier;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class ProgramFileActionsTest {

    /**
     * Captured when the test instance is built, before any test replaces them, so that
     * restorePrompts can put the originals back.
     */
    private final IntSupplier savePrompt = ProgramRootNodePersistence.savePrompt;
    private final Function<Boolean, File> fileChooser = ProgramRootNodePersistence.fileChooser;

    @After
    public void restorePrompts() {
        ProgramRootNodePersistence.savePrompt = savePrompt;
        ProgramRootNodePersistence.fileChooser = fileChooser;
    }

    @Test
    public void newProgramAsksToSaveThenStartsAnEmptyProgramOnTheProgramTab() {
        ProgramRootNode old = program();
        Builder builder = TestHost.g5();
        // Adding a node gives the program a change, so the new-program action has something to ask
        // about.
        builder.get(AddNodeActionFactory.class).createAddWaitNodeAction().actionPerformed(null);
        Action newProgram = builder.get(ProgramFilePersistence.class).createNewProgramAction();

        // CANCEL_OPTION aborts the action and keeps the old program; NO_OPTION drops the changes
        // and puts an empty program on the program tab.
        ProgramRootNodePersistence.savePrompt = () -> JOptionPane.CANCEL_OPTION;
        newProgram.actionPerformed(null);
        assertSame(old, DashBoard.getProgram());

        ProgramRootNodePersistence.savePrompt = () -> JOptionPane.NO_OPTION;
        newProgram.actionPerformed(null);
        assertNotSame(old, DashBoard.getProgram());
        assertEquals(0, DashBoard.getProgram().getMainProgram().getChildCount());
        assertSame(ProgramTab.class, builder.get(MainPanel.class).getCurrentTab());
    }

    @Test
    public void saveAsNamesTheProgramAfterItsUrpFileAndLoadGivesItBack() throws IOException {
        program("MoveJ", "Wait");
        Builder builder = TestHost.g5();
        ProgramFilePersistence persistence = builder.get(ProgramFilePersistence.class);
        File file = new File("target", "progA.urp");
        file.deleteOnExit();
        // The chooser gets true when saving and answers target/progA without an extension, while
        // loading gets target/progA.urp, so the load can only return the program if saving added
        // the .urp suffix.
        ProgramRootNodePersistence.fileChooser = save -> save ? new File("target", "progA") : file;

        persistence.createSaveAsProgramAction().actionPerformed(null);
        assertEquals("progA", DashBoard.getProgram().getName());
        // Replacing the tree with a different program shows that the load really reads the file
        // back.
        program("Halt");
        persistence.createLoadProgramAction().actionPerformed(null);
        assertEquals(Arrays.asList("MoveJ", "Wait"), texts(DashBoard.getProgram()));
        assertEquals("progA", DashBoard.getProgram().getName());
    }

    @Test
    public void saveAllIsEnabledOnlyWhileTheProgramOrInstallationHasChanges() throws IOException {
        program().setName("saveAllTest");
        Builder builder = TestHost.g5();
        Action saveAll = builder.get(ProgramFilePersistence.class).createSaveAllAction();
        // Save all writes into the folder named by the polyscope.programs.path system property.
        File folder = new File(System.getProperty("polyscope.programs.path"));
        assertFalse(saveAll.isEnabled());

        builder.get(AddNodeActionFactory.class).createAddSetNodeAction().actionPerformed(null);
        assertTrue(saveAll.isEnabled());
        saveAll.actionPerformed(null);
        assertFalse(saveAll.isEnabled());
        // The delete both proves that the file was written under the program's name and removes
        // it.
        assertTrue(new File(folder, "saveAllTest.urp").delete());

        // The installation's modified flag alone also switches the action on and off.
        builder.get(RobotInstallationSite.class).setModified(true);
        assertTrue(saveAll.isEnabled());
        builder.get(RobotInstallationSite.class).setModified(false);
        assertFalse(saveAll.isEnabled());
    }
}
