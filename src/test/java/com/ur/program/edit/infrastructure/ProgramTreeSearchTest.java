/*
 * Tests program-tree search through the field in the G5 header: counting and stepping through
 * matches, highlighting them in the tree, closing, and keeping matches in step with edits and
 * program replacement. Helpers find the field and reach its parts by position. Component 1 is the
 * count label when it is shown, 3 and 4 are the previous and next buttons, and the last one is the
 * close button. SearchBackendService is asked directly whether a search is running and what it
 * matches.
 */
package com.ur.program.edit.infrastructure;

import static com.ur.program.edit.infrastructure.TestHost.all;
import static com.ur.program.edit.infrastructure.TestHost.button;
import static com.ur.program.edit.infrastructure.TestHost.child;
import static com.ur.program.edit.infrastructure.TestHost.program;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.program.search.JSearchTextField;
import com.ur.program.search.SearchBackendService;
import com.ur.program.search.SearchModel;
import com.ur.program.search.SearchPostRenderer;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.LeftOfExtension;

import gui.polyscope.program.ProgramPanel;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ProgramTreeSearchTest {

    @Test
    public void g5HeaderSearchesStepsWrapsHighlightsAndCloses() {
        ProgramRootNode root = program("MoveJ", "Waypoint_1", "Wait", "Waypoint_2");
        Builder builder = TestHost.g5();
        JSearchTextField search = header(builder);

        type(search, "WAYPOINT");
        // Two names contain the word regardless of case, and the count shows only the total until
        // navigation starts.
        assertEquals("2", count(search));
        next(search).doClick();
        assertEquals("1/2", count(search));
        assertSame(child(root, 1), root.getSelected());
        next(search).doClick();
        assertEquals("2/2", count(search));
        assertSame(child(root, 3), root.getSelected());
        // Next on the last match wraps to 1/2, and previous on the first wraps back to 2/2.
        next(search).doClick();
        assertEquals("1/2", count(search));
        previous(search).doClick();
        assertEquals("2/2", count(search));

        JTree tree = builder.get(ProgramPanel.class).getTree();
        // cell renders the node unselected, so its background shows the search highlight rather
        // than the selection colour.
        assertEquals(SearchPostRenderer.HI_LITE_COLOR, cell(tree, child(root, 1)).getBackground());
        assertNotEquals(SearchPostRenderer.HI_LITE_COLOR, cell(tree, child(root, 0)).getBackground());

        ((JButton) search.getComponent(search.getComponentCount() - 1)).doClick();
        // Close clears the text, ends the search and drops the highlight.
        assertEquals("", field(search).getText());
        assertFalse(builder.get(SearchBackendService.class).isSearching());
        assertNotEquals(SearchPostRenderer.HI_LITE_COLOR, cell(tree, child(root, 1)).getBackground());
    }

    @Test
    public void emptyWordUndoAndNewProgramResetOrRebuildTheMatches() {
        ProgramRootNode root = program("Waypoint_1", "Waypoint_2");
        Builder builder = TestHost.g5();
        SearchBackendService backend = builder.get(SearchBackendService.class);
        JSearchTextField search = header(builder);

        // A word of only spaces starts no search and shows no count.
        type(search, "   ");
        assertFalse(backend.isSearching());
        assertEquals("", count(search));

        button(builder.getExtensions(LeftOfExtension.class).iterator().next().create(), "Waypoint").doClick();
        type(search, "waypoint");
        // The waypoint added through the add-node view makes a third match; undo drops the count
        // to 2 without retyping, so edits rebuild the matches.
        assertEquals("3", count(search));
        button(builder.getExtensions(FooterExtension.class).iterator().next().createFooter(), "Undo").doClick();
        assertEquals("2", count(search));

        ProgramNode kept = child(root, 0);
        // Replacing the program ends the search, and nodes from the old program no longer match.
        program("Waypoint_3");
        assertFalse(backend.isSearching());
        assertFalse(backend.matches(kept));
    }

    @Test
    public void aSearchModelIsUnequalToNullAndToAnotherType() {
        SearchModel model = new SearchModel(null, 0, 0);
        // Two models built from the same values are equal, while null and a string are not.
        assertEquals(new SearchModel(null, 0, 0), model);
        assertFalse(model.equals(null));
        assertFalse(model.equals("null (0 of 0)"));
    }

    static JSearchTextField header(Builder builder) {
        JComponent header = builder.getExtensions(HeaderExtension.class).iterator().next().createHeader();
        JSearchTextField search = all(header, JSearchTextField.class).get(0);
        search.setSize(400, 40);
        return search;
    }

    static JTextField field(Container search) {
        return all(search, JTextField.class).get(0);
    }

    /** Enters a word through the text picker. */
    static void type(Container search, String word) {
        TestHost.pick(field(search), word);
    }

    /** The count shows once the navigation does; with no matches it is not in the panel. */
    static String count(JSearchTextField search) {
        // Index 1 holds a JLabel only while the count is shown; any other component there means
        // there is no count, reported as "".
        return search.getComponent(1) instanceof JLabel ? ((JLabel) search.getComponent(1)).getText() : "";
    }

    static JButton previous(JSearchTextField search) {
        return (JButton) search.getComponent(3);
    }

    static JButton next(JSearchTextField search) {
        return (JButton) search.getComponent(4);
    }

    static Component cell(JTree tree, Object node) {
        // Renders the node as not selected, not expanded, a leaf, at row 0 and without focus.
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
    }
}
