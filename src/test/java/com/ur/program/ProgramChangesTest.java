/*
 * Tests how edits made through the G5 program window change, save and load the program.
 * startWithAMove starts a host with its startup program and inserts a move, and teachWaypoint adds
 * and teaches waypoints through the move tab. The tests check that saved programs load back with
 * their values, that edits mark the program changed, that cards follow their nodes, and that undo,
 * new and load keep names and variables apart. They also check that nothing is saved or inserted
 * without a program. The static save prompt and file chooser are replaced inside tests and
 * restored after each one.
 */
package com.ur.program;

import com.ur.domain.services.NamingService;
import com.ur.injection.Builder;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;
import com.ur.program.waypoint.infrastructure.G5WaypointRelativeTypePanel;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.number.NumberField;
import com.ur.view.actions.EditProgramActionFactory;
import com.ur.view.domain.program.services.EditProgramService;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.commandpanels.AssignmentCard;
import gui.commandpanels.CommandPanel;
import gui.commandpanels.WaitCard;
import gui.main.ExampleHost;
import gui.main.MainPanel;
import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.polyscope.SaveProgramService;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.RightTabbedView;
import gui.program.AssignmentNode;
import gui.program.MoveNode;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.SetNode;
import gui.program.WaitNode;
import gui.program.WaypointNode;
import gui.program.services.GeomFeatureReference;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.ur.program.ExampleHostTest.click;
import static com.ur.program.ExampleHostTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ProgramChangesTest {

    /**
     * Both are read when JUnit creates the instance, before the test replaces them, so
     * restorePrompts can put them back.
     */
    private final IntSupplier savePrompt = ProgramRootNodePersistence.savePrompt;
    private final Function<Boolean, File> fileChooser = ProgramRootNodePersistence.fileChooser;
    private Builder builder;
    private MainPanel mainPanel;
    private JTree tree;

    /** Swing work left for the event thread is done: before this test's host starts, and once back from the move tab. */
    @Before
    public void finishPendingSwingWork() {
        // An empty task returns only after the event thread has run everything queued before it;
        // an interruption or a failure becomes an unchecked exception.
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void restorePrompts() {
        ProgramRootNodePersistence.savePrompt = savePrompt;
        ProgramRootNodePersistence.fileChooser = fileChooser;
    }

    /** The G5 program window with its startup program, and a new move selected. */
    private MoveNode startWithAMove() {
        builder = ExampleHost.start("g5");
        // Clears any program left by an earlier host, so startup loads a fresh empty one.
        DashBoard.setProgram(null);
        builder.getExtensions(OnStartup.class).forEach(OnStartup::onStartup);
        mainPanel = ExampleHost.createMainPanel(builder, "g5");
        tree = ((ProgramPanel) builder.get(RightTabbedView.class)).getTree();
        // The add-node view's Move button inserts a move and selects it, so the selection is the
        // new move.
        click(mainPanel, "Move");
        return (MoveNode) tree.getLastSelectedPathComponent();
    }

    /** The cards of the program tab; the current one shows the selected node. */
    private FlippablePanel cards() {
        // find tests a panel before its children, so the outer card panel is found before any
        // flippable panel inside a card.
        return find(mainPanel, FlippablePanel.class, panel -> panel.getCurrentCard() instanceof CommandPanel);
    }

    private <T> T select(ProgramNode node) {
        // Selecting the node's path flips the cards to the node's card. The unchecked cast lets
        // callers take the card as the type they expect; a wrong guess fails with a
        // ClassCastException at the caller.
        tree.setSelectionPath(new TreePath(node.getPath()));
        @SuppressWarnings("unchecked")
        T card = (T) cards().getCurrentCard();
        return card;
    }

    /** A waypoint added to the move and taught through the move tab, with the robot's base joint jogged to the angle. */
    private WaypointNode teachWaypoint(MoveNode move, double degrees) {
        select(move);
        // With the move selected, the Waypoint button inserts the waypoint into it.
        click(mainPanel, "Waypoint");
        click(cards(), "Set");
        // The first visible number field of the move tab takes the degrees.
        find(builder.get(MoveTab.class), NumberField.class, field -> true).setValue(degrees);
        find(builder.get(MoveTab.class), AbstractButton.class, each -> "OK".equals(each.getText())).doClick();
        // Going back from the move tab leaves work on the event thread, which must finish before
        // the selection is read.
        finishPendingSwingWork();
        return (WaypointNode) tree.getLastSelectedPathComponent();
    }

    private boolean changed() {
        // True while the program has unsaved changes.
        return builder.get(SaveProgramService.class).hasChanges();
    }

    @Test
    public void aTaughtProgramSavesAndLoadsBackWithItsValues() throws IOException {
        MoveNode move = startWithAMove();
        // Picks the first entry of the move's feature list; the loaded program must show it as
        // Base.
        find(cards(), JComboBox.class, box -> box.getItemCount() > 0 && box.getItemAt(0) instanceof GeomFeatureReference).setSelectedIndex(0);
        WaypointNode first = teachWaypoint(move, 10);
        WaypointNode second = teachWaypoint(move, 20);
        click(mainPanel, "Set");
        // Ticks SetTCP on the new Set node's card; after loading, the node's TCP reference must be
        // named TCP.
        find(cards(), JCheckBox.class, box -> box.getText().equals("SetTCP")).doClick();
        click(mainPanel, "Assignment");
        // Index 0 of the variable list makes a new variable, which is var_1 in this program.
        find(cards(), JComboBox.class, box -> AssignmentCard.VARIABLE_SELECTOR.equals(box.getName())).setSelectedIndex(0);
        File file = File.createTempFile("taught", ".urp", new File("target"));
        file.deleteOnExit();
        // The chooser returns the same file for save-as and load, so the program loads back from
        // what was just saved.
        ProgramRootNodePersistence.fileChooser = save -> file;
        ProgramFilePersistence persistence = builder.get(ProgramFilePersistence.class);
        persistence.createSaveAsProgramAction().actionPerformed(null);
        // A new program in between ensures the checks read the loaded copy, not the edited one.
        persistence.createNewProgramAction().actionPerformed(null);
        persistence.createLoadProgramAction().actionPerformed(null);

        // The move is the main program's child 0. Its children are the two waypoints, the Set node
        // and the Assignment node, in insertion order.
        MoveNode loaded = (MoveNode) DashBoard.getProgram().getMainProgram().getChildAt(0);
        assertEquals("Base", String.valueOf(find(select(loaded), JComboBox.class, box -> box.getItemCount() > 0
                && box.getItemAt(0) instanceof GeomFeatureReference).getSelectedItem()));
        assertEquals(first.getJointPositionVector(), ((WaypointNode) loaded.getChildAt(0)).getJointPositionVector());
        assertEquals(second.getJointPositionVector(), ((WaypointNode) loaded.getChildAt(1)).getJointPositionVector());
        assertEquals("TCP", ((SetNode) loaded.getChildAt(2)).getTcpReference().getName());
        assertEquals("var_1", String.valueOf(find(select((AssignmentNode) loaded.getChildAt(3)), JComboBox.class,
                box -> AssignmentCard.VARIABLE_SELECTOR.equals(box.getName())).getSelectedItem()));
        // A program that has just been loaded has no unsaved changes.
        assertFalse(changed());
    }

    @Test
    public void editsOnTheCardsAndInTheMoveTabMarkTheProgramChanged() {
        MoveNode move = startWithAMove();
        WaypointNode waypoint = teachWaypoint(move, 30);
        click(mainPanel, "Wait");
        WaitNode wait = (WaitNode) tree.getLastSelectedPathComponent();
        SaveProgramService saveProgramService = builder.get(SaveProgramService.class);

        // Each edit starts from a saved program, so changed() reports only that edit.
        saveProgramService.saveProgram();
        JTextField time = find(select(wait), JTextField.class, field -> WaitCard.INPUT_WAIT_TIME_IN_SECONDS.equals(field.getName()));
        // Only showing the wait card marks nothing; committing a time with Enter does.
        assertFalse(changed());
        time.setText("2.5");
        time.postActionEvent();
        assertTrue(changed());

        saveProgramService.saveProgram();
        // Ticking the main program's loop box counts as a change.
        find(select(DashBoard.getProgram().getMainProgram()), JCheckBox.class, box -> box.getText().equals("Program loops forever")).doClick();
        assertTrue(changed());

        saveProgramService.saveProgram();
        select(waypoint);
        click(cards(), "Set");
        // Teaching again through Set and OK marks a change, though no value was set in the move
        // tab.
        find(builder.get(MoveTab.class), AbstractButton.class, each -> "OK".equals(each.getText())).doClick();
        assertTrue(changed());
        // Deletes the program file named after the program in the polyscope.programs.path folder,
        // so runs leave it behind only if the delete fails.
        new File(System.getProperty("polyscope.programs.path"), DashBoard.getProgram().getName() + ".urp").delete();
    }

    @Test
    public void theShownCardFollowsATypeChangeOfItsNode() {
        WaypointNode waypoint = teachWaypoint(startWithAMove(), 40);
        // The waypoint card's nested flippable panel shows the editor for the waypoint's type.
        FlippablePanel typePanel = find(cards(), FlippablePanel.class, panel -> true);
        // The type box is the one listing PositionNodeType values. Choosing RELATIVE must change
        // the node and flip the nested panel to the relative editor.
        find(cards(), JComboBox.class, box -> box.getItemCount() > 1 && box.getItemAt(0) instanceof PositionNodeType)
                .setSelectedItem(PositionNodeType.RELATIVE);
        assertEquals(PositionNodeType.RELATIVE, waypoint.getType());
        assertTrue(typePanel.getCurrentCard() + " " + cards().getCurrentCard(), typePanel.getCurrentCard() instanceof G5WaypointRelativeTypePanel);
    }

    @Test
    public void theProgramCardsBeforeStartSequenceShowsInTheTreeAndUndoesAsOneStep() {
        MoveNode move = startWithAMove();
        ProgramRootNode program = DashBoard.getProgram();
        // Ticking the box on the main program's card adds a Before Start node, whose row must be
        // visible in the tree.
        find(select(program.getMainProgram()), JCheckBox.class, box -> box.getText().equals("Add Before Start sequence")).doClick();
        assertTrue(tree.getRowForPath(new TreePath(program.getBeforeStart().getPath())) >= 0);

        // A single undo removes the whole sequence and leaves the move as the main program's first
        // child.
        builder.get(EditProgramActionFactory.class).createUndoProgramAction().actionPerformed(null);
        assertFalse(program.hasBeforeStart());
        assertSame(move, program.getMainProgram().getChildAt(0));
    }

    /** Saves the program as a new file, which the file chooser keeps offering, then starts a new program. */
    private ProgramFilePersistence saveAsThenNew(String prefix) throws IOException {
        File file = File.createTempFile(prefix, ".urp", new File("target"));
        file.deleteOnExit();
        ProgramRootNodePersistence.fileChooser = save -> file;
        // Answers No to any save prompt, so New goes ahead without saving again.
        ProgramRootNodePersistence.savePrompt = () -> JOptionPane.NO_OPTION;
        ProgramFilePersistence persistence = builder.get(ProgramFilePersistence.class);
        persistence.createSaveAsProgramAction().actionPerformed(null);
        persistence.createNewProgramAction().actionPerformed(null);
        return persistence;
    }

    @Test
    public void newAndLoadLeaveTheNamesOfTheShownProgramAndTheMainProgramStays() throws IOException {
        teachWaypoint(startWithAMove(), 50);
        ProgramFilePersistence persistence = saveAsThenNew("named");
        click(mainPanel, "Move");
        // After New, a new waypoint is named Waypoint_1 again, so the names of the replaced
        // program are free.
        assertEquals("Waypoint_1", teachWaypoint((MoveNode) tree.getLastSelectedPathComponent(), 60).getName());
        persistence.createLoadProgramAction().actionPerformed(null);
        ProgramNode loaded = (ProgramNode) DashBoard.getProgram().getMainProgram().getChildAt(0).getChildAt(0);
        // Only the loaded waypoint holds Waypoint_1, not the one made in the program that loading
        // replaced.
        assertEquals(List.of(loaded), builder.get(NamingService.class).getEntitiesWithName("Waypoint_1"));

        ProgramNode main = DashBoard.getProgram().getMainProgram();
        select(main);
        EditProgramActionFactory actions = builder.get(EditProgramActionFactory.class);
        // Delete and suppress on the selected main program leave it in place.
        actions.createDeleteProgramNodeAction().actionPerformed(null);
        actions.createSuppressProgramNodeAction().actionPerformed(null);
        assertSame(main, DashBoard.getProgram().getMainProgram());
    }

    /** A new assignment, on which the card's variable list makes a new variable. */
    private JComboBox<?> assignNewVariable() {
        click(mainPanel, "Assignment");
        JComboBox<?> variables = find(cards(), JComboBox.class, box -> AssignmentCard.VARIABLE_SELECTOR.equals(box.getName()));
        variables.setSelectedIndex(0);
        return variables;
    }

    @Test
    public void newAndLoadListTheShownProgramsVariablesAndANewOneIsNumberedAfterThem() throws IOException {
        startWithAMove();
        assignNewVariable();
        // Two assignments in one program get var_1 and var_2.
        assertEquals("var_2", String.valueOf(assignNewVariable().getSelectedItem()));
        ProgramFilePersistence persistence = saveAsThenNew("variables");
        // After New, numbering starts again at var_1.
        assertEquals("var_1", String.valueOf(assignNewVariable().getSelectedItem()));

        persistence.createLoadProgramAction().actionPerformed(null);
        ProgramNode loaded = (ProgramNode) DashBoard.getProgram().getMainProgram().getLastChild();
        JComboBox<?> variables = find(select(loaded), JComboBox.class, box -> AssignmentCard.VARIABLE_SELECTOR.equals(box.getName()));
        // The loaded program's last node is the second assignment. Its list holds the program's
        // two variables plus one more entry, and choosing index 0 makes a new variable numbered
        // var_3.
        assertEquals(3, variables.getItemCount());
        variables.setSelectedIndex(0);
        assertEquals("var_3", String.valueOf(variables.getSelectedItem()));
    }

    @Test
    public void withoutAProgramNothingIsSavedOrInserted() {
        Builder g3 = ExampleHost.start("g3");
        DashBoard.setProgram(null);
        // With no program on a G3 host, save-as must not reach the file chooser, which would fail
        // the test, and inserting a node must not create a program.
        ProgramRootNodePersistence.fileChooser = save -> {
            throw new AssertionError("nothing to save");
        };
        g3.get(ProgramFilePersistence.class).createSaveAsProgramAction().actionPerformed(null);
        g3.get(EditProgramService.class).insertNode(new WaitNode());
        assertEquals(null, DashBoard.getProgram());
    }
}
