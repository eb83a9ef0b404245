/*
 * Exercises the program-tree editing UI from TestHost's G5 and G3 setups: the footer buttons that
 * move, copy, undo and suppress nodes, the G3 footer with its search and expand buttons, and the
 * add-node view contributed as a LeftOfExtension. Each test builds a program with TestHost.program
 * and selects nodes in it. It then clicks buttons found by text or by position and compares child
 * names through texts. Three small ContributableProgramNodeFactory classes give the add-node view
 * a third-party, a first-party and a deprecated entry, and section and names search the built
 * component tree.
 */
package com.ur.program.edit.infrastructure;

import static com.ur.program.edit.infrastructure.ProgramTreeSearchTest.type;
import static com.ur.program.edit.infrastructure.TestHost.all;
import static com.ur.program.edit.infrastructure.TestHost.button;
import static com.ur.program.edit.infrastructure.TestHost.child;
import static com.ur.program.edit.infrastructure.TestHost.program;
import static com.ur.program.edit.infrastructure.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.program.search.JSearchTextField;
import com.ur.program.search.SearchBackendService;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.LeftOfExtension;
import com.ur.view.actions.AddNodeActionFactory;
import com.ur.view.actions.EditProgramActionFactory;
import com.ur.view.polyscope.module.ProgramModule.ContributableProgramNodeFactory;

import gui.polyscope.ProgramModeHolder;
import gui.polyscope.program.ProgramPanel;
import gui.program.CircleMoveNode;
import gui.program.MotionDefiningNode.MotionType;
import gui.program.MoveNode;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.ProgramUndoRedoService;
import gui.program.SuppressedNode;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;

import org.junit.Test;

public class ProgramTreeEditTest {

    @Test
    public void g5FooterEditsTheSelectedNode() {
        ProgramRootNode root = program("A", "B", "C");
        JComponent footer = TestHost.g5().getExtensions(FooterExtension.class).iterator().next().createFooter();

        child(root, 0).setSelected();
        button(footer, "Move down").doClick();
        assertEquals(Arrays.asList("B", "A", "C"), texts(root));
        button(footer, "Move up").doClick();
        // Move down gave B,A,C and Move up A,B,C; the first Undo reverts Move up and the second
        // reverts Move down, so the list is A,B,C and Redo reapplies Move down.
        button(footer, "Undo").doClick();
        button(footer, "Undo").doClick();
        assertEquals(Arrays.asList("A", "B", "C"), texts(root));
        button(footer, "Redo").doClick();
        assertEquals(Arrays.asList("B", "A", "C"), texts(root));

        // Paste puts the copy right after the selected A. Cut then removes one A, and with B
        // selected it is pasted back after B, giving B,A,A,C again before Delete removes one node.
        button(footer, "Copy").doClick();
        button(footer, "Paste").doClick();
        assertEquals(Arrays.asList("B", "A", "A", "C"), texts(root));
        button(footer, "Cut").doClick();
        child(root, 0).setSelected();
        button(footer, "Paste").doClick();
        assertEquals(Arrays.asList("B", "A", "A", "C"), texts(root));
        button(footer, "Delete").doClick();
        assertEquals(Arrays.asList("B", "A", "C"), texts(root));

        child(root, 2).setSelected();
        button(footer, "Suppress").doClick();
        // Suppress replaces the node with a SuppressedNode whose text is the original name in
        // single quotes.
        assertTrue(child(root, 2) instanceof SuppressedNode);
        assertEquals("'C'", child(root, 2).toString());
    }

    @Test
    public void g3FooterSearchesClosesUndoesAndExpands() {
        ProgramRootNode root = program("Move", "Wait");
        ProgramNode waypoint = new ProgramNode("Waypoint_1");
        child(root, 0).insert(waypoint, 0);
        Builder builder = TestHost.g3();
        SearchBackendService backend = builder.get(SearchBackendService.class);
        JPanel footer = (JPanel) builder.getExtensions(FooterExtension.class).iterator().next().createFooter();
        // The footer's first child holds the buttons, used by position: 0 opens search, 1 undoes,
        // 2 redoes and 3 expands the tree.
        JPanel buttons = (JPanel) footer.getComponent(0);
        JSearchTextField search = all(footer, JSearchTextField.class).get(0);

        ((JButton) buttons.getComponent(0)).doClick();
        assertTrue(search.isVisible());
        assertFalse(buttons.isVisible());
        // Lower-case "waypoint" matches Waypoint_1, so matching ignores case.
        type(search, "waypoint");
        assertTrue(backend.matches(waypoint));

        ((JButton) search.getComponent(search.getComponentCount() - 1)).doClick();
        // The last child of the search field is its close button; closing ends the search and
        // shows the buttons again.
        assertFalse(backend.isSearching());
        assertTrue(buttons.isVisible());

        JTree tree = builder.get(ProgramPanel.class).getTree();
        // Waypoint_1 sits under Move, so the collapsed tree shows three rows and expanding reveals
        // a fourth.
        assertEquals(3, tree.getRowCount());
        ((JButton) buttons.getComponent(3)).doClick();
        assertEquals(4, tree.getRowCount());

        child(root, 1).setSelected();
        // Deletes Wait so that the undo and redo buttons have something to revert and reapply.
        builder.get(EditProgramActionFactory.class).createDeleteProgramNodeAction().actionPerformed(null);
        ((JButton) buttons.getComponent(1)).doClick();
        assertEquals(Arrays.asList("Move", "Wait"), texts(root));
        ((JButton) buttons.getComponent(2)).doClick();
        assertEquals(Arrays.asList("Move"), texts(root));
    }

    @Test
    public void addNodeViewInsertsNodesInItsSectionsAndIsDisabledInCalibration() {
        ProgramRootNode root = program();
        Binder binder = TestHost.g5Binder();
        // Gripper is third-party, Palletizing is not and Retired is deprecated, which puts them in
        // the URCaps section, the wizard section and nowhere.
        binder.bindToExtensionPoint(ContributableProgramNodeFactory.class, Gripper.class);
        binder.bindToExtensionPoint(ContributableProgramNodeFactory.class, Palletizing.class);
        binder.bindToExtensionPoint(ContributableProgramNodeFactory.class, Retired.class);
        Builder builder = TestHost.load(binder.build());
        JComponent view = builder.getExtensions(LeftOfExtension.class).iterator().next().create();

        button(section(view, AddNodeStructureView.ADVANCED_NODES_SECTION), "Loop").doClick();
        button(section(view, AddNodeStructureView.WIZARD_NODES_SECTION), "Palletizing").doClick();
        button(section(view, AddNodeStructureView.URCAPS_NODES_SECTION), "Gripper").doClick();
        // With no move selected, the waypoint goes into a new Move at the end of the root as
        // Waypoint_1.
        button(section(view, AddNodeStructureView.BASIC_NODES_SECTION), "Waypoint").doClick();
        assertEquals(Arrays.asList("Loop", "Palletizing", "Gripper", "Move"), texts(root));
        assertEquals(Arrays.asList("Waypoint_1"), texts(child(root, 3)));
        // names holds button texts, so the missing "Retired" means the deprecated factory got no
        // button.
        assertFalse(names(view).contains("Retired"));

        // In calibration mode the waypoint and URCaps buttons are disabled; in Unknown mode Force
        // is enabled.
        builder.get(ProgramModeHolder.class).setMode(ProgramModeHolder.ProgramMode.Calibration);
        assertFalse(button(view, "Waypoint").isEnabled());
        assertFalse(button(view, "Gripper").isEnabled());
        builder.get(ProgramModeHolder.class).setMode(ProgramModeHolder.ProgramMode.Unknown);
        assertTrue(button(view, "Force").isEnabled());
    }

    @Test
    public void urCapsSectionOnlyWithAThirdPartyFactory() {
        JComponent view = TestHost.g5().getExtensions(LeftOfExtension.class).iterator().next().create();
        // With only the default factories the wizard section is shown but the URCaps section is
        // not, since no third-party factory is bound.
        assertTrue(names(view).contains(AddNodeStructureView.WIZARD_NODES_SECTION));
        assertFalse(names(view).contains(AddNodeStructureView.URCAPS_NODES_SECTION));
    }

    /** A position or pattern goes into the selected move, beside the selected node in its move, else into a new move; a circle move only into a MoveP. */
    @Test
    public void addNodeViewPlacesPositionsOnlyInAMove() {
        ProgramRootNode root = program("Wait");
        Builder builder = TestHost.g5();
        JComponent view = builder.getExtensions(LeftOfExtension.class).iterator().next().create();
        // The selected Wait is not a move, so the first waypoint creates a new Move after it; undo
        // and redo remove and restore that whole move.
        child(root, 0).setSelected();

        button(view, "Waypoint").doClick();
        assertEquals(Arrays.asList("Wait", "Move"), texts(root));
        builder.get(ProgramUndoRedoService.class).undo();
        assertEquals(Arrays.asList("Wait"), texts(root));
        builder.get(ProgramUndoRedoService.class).redo();
        ProgramNode move = child(root, 1);
        assertEquals(Arrays.asList("Waypoint_1"), texts(move));

        // The Pallet lands after Waypoint_1 in the existing move; with the move itself selected,
        // the next waypoint goes to its end as Waypoint_2.
        button(view, "Pallet").doClick();
        move.setSelected();
        button(view, "Waypoint").doClick();
        assertEquals(Arrays.asList("Waypoint_1", "Pallet", "Waypoint_2"), texts(move));

        child(move, 0).setSelected();
        // The circle does not go into Waypoint_1's move: a new process move appears at root index
        // 2 with the CircleMoveNode as its first child.
        builder.get(AddNodeActionFactory.class).createAddCircleMoveNodeAction().actionPerformed(null);
        MoveNode processMove = (MoveNode) child(root, 2);
        assertEquals(MotionType.PROCESS_MOVE, processMove.getMotionType());
        assertTrue(child(processMove, 0) instanceof CircleMoveNode);
    }

    static Component section(Container view, String name) {
        // Returns the first component anywhere under the view with the given name; get throws
        // NoSuchElementException when none has it.
        return all(view, Component.class).stream().filter(each -> name.equals(each.getName())).findFirst().get();
    }

    static List<String> names(Container view) {
        // Buttons give their text and other components their name, so one list checks both section
        // names and factory titles; a component with neither adds null.
        return all(view, Component.class).stream().map(each -> each instanceof JButton ? ((JButton) each).getText() : each.getName()).toList();
    }

    /**
     * Reports itself as third-party, which is what gives the view a URCaps section.
     */
    static class Gripper implements ContributableProgramNodeFactory {
        public String getTitle() {
            return "Gripper";
        }

        public boolean isDeprecated() {
            return false;
        }

        public boolean isNonUserInsertable() {
            return false;
        }

        public boolean isThirdParty() {
            return true;
        }
    }

    /**
     * Overrides only the title and the third-party flag, so it lands in the wizard section.
     */
    static class Palletizing extends Gripper {
        public String getTitle() {
            return "Palletizing";
        }

        public boolean isThirdParty() {
            return false;
        }
    }

    /**
     * Deprecated, so the view shows no button for it.
     */
    static class Retired extends Gripper {
        public String getTitle() {
            return "Retired";
        }

        public boolean isDeprecated() {
            return true;
        }
    }
}
