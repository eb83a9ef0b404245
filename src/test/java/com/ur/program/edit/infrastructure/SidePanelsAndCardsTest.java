/*
 * Checks the side panels and the suppressed-node card as the G5 and G3 builders wire them, by
 * driving real Swing components with synthetic mouse events and clicks. The side panel tests hand
 * a parent, centre, left and right panel to the SidePlaceholders taken from each builder, then
 * read back visibility and layout. The card tests make an empty current program through
 * TestHost.program, insert a SuppressedNode at index 0, enter it into the card and inspect labels,
 * text fields and buttons. Because DashBoard holds the current program statically, each card test
 * sets its own program before entering the node.
 */
package com.ur.program.edit.infrastructure;

import static com.ur.program.edit.infrastructure.TestHost.all;
import static com.ur.program.edit.infrastructure.TestHost.button;
import static com.ur.program.edit.infrastructure.TestHost.child;
import static com.ur.program.edit.infrastructure.TestHost.program;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.resources.ImageResource;

import gui.commandpanels.SuppressedCard;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.SuppressedNode;
import gui.tree.SidePlaceholders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class SidePanelsAndCardsTest {

    @Test
    public void g5TogglesOpenAndCloseAndTheCentreFollows() {
        JPanel parent = new JPanel(new BorderLayout());
        // A fixed parent width lets the expected centre widths be plain arithmetic on 1280.
        parent.setSize(1280, 800);
        JPanel center = new JPanel();
        JPanel left = sized(300);
        JPanel right = sized(200);
        SidePlaceholders panels = TestHost.g5().get(SidePlaceholders.class);
        panels.setParent(parent);
        panels.setCenter(center);
        panels.setLeft(left);
        panels.setRight(right);
        assertTrue(left.isVisible());
        // The test expects each open side to take its preferred width plus 16: 1280 - (300+16) -
        // (200+16) = 748. The width is read from the centre's parent, the container the
        // placeholders put the centre in.
        assertEquals(1280 - 316 - 216, center.getParent().getPreferredSize().width);

        // A click at x=310 falls between the left panel's 300 pixels and the 316 it takes in all.
        // It closes the left panel, leaving only 16 pixels on that side, so the centre grows to
        // 1280 - 16 - 216 = 1048.
        mouse(parent, MouseEvent.MOUSE_CLICKED, 310);
        assertFalse(left.isVisible());
        assertEquals(1280 - 16 - 216, center.getParent().getPreferredSize().width);
        // A click at x=200, inside the closed left region, is expected not to reopen it.
        mouse(parent, MouseEvent.MOUSE_CLICKED, 200);
        assertFalse(left.isVisible());

        // A press at 1070 and a release 30 pixels further right, at 1100, make a rightward drag
        // that closes the right panel. Both sides then keep 16 pixels: 1280 - 32 = 1248.
        mouse(parent, MouseEvent.MOUSE_PRESSED, 1280 - 210);
        mouse(parent, MouseEvent.MOUSE_RELEASED, 1280 - 180);
        assertFalse(right.isVisible());
        assertEquals(1280 - 16 - 16, center.getParent().getPreferredSize().width);
        // A leftward drag from 1270 to 1180 reopens the right panel.
        mouse(parent, MouseEvent.MOUSE_PRESSED, 1280 - 10);
        mouse(parent, MouseEvent.MOUSE_RELEASED, 1280 - 100);
        assertTrue(right.isVisible());
    }

    @Test
    public void g3SidePanelsLayTheThreePartsOutSideBySide() {
        JPanel parent = new JPanel(new BorderLayout());
        JPanel left = new JPanel();
        JPanel center = new JPanel();
        JPanel right = new JPanel();
        SidePlaceholders panels = TestHost.g3().get(SidePlaceholders.class);
        panels.setParent(parent);
        panels.setLeft(left);
        panels.setCenter(center);
        panels.setRight(right);
        BorderLayout layout = (BorderLayout) parent.getLayout();
        // Each part is compared through getParent() because the test expects the placeholders to
        // wrap it before adding it to a BorderLayout region.
        assertSame(left.getParent(), layout.getLayoutComponent(BorderLayout.WEST));
        assertSame(center.getParent(), layout.getLayoutComponent(BorderLayout.CENTER));
        assertSame(right.getParent(), layout.getLayoutComponent(BorderLayout.EAST));
    }

    @Test
    public void g5SuppressedCardShowsTheLineAndExplanationAndKeepsTheComment() {
        ProgramRootNode root = program();
        // The node goes in at index 0 of an empty program, so it is the root's only child.
        SuppressedNode node = suppressed(root, "MoveJ");
        SuppressedCard card = TestHost.g5().get(SuppressedCard.class);
        card.enter(node);

        String labels = all(card, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining("\n"));
        assertTrue(labels, labels.contains("'MoveJ'"));
        // The explanation is HTML whose img tag points at the suppress icon's resource path, so
        // the whole label text is matched.
        assertTrue(labels, labels.contains("suppressed <img src='" + ImageResource.asResource(ImageResource.suppress()) + "'"));
        // The first text field is taken to be the comment field. Its answered prompt must land on
        // the suppressed node's comment.
        TestHost.pick(all(card, JTextField.class).get(0), "not now");
        assertEquals("not now", node.getCommentString());
    }

    @Test
    public void g3SuppressedCardUnsuppressesTheNode() {
        ProgramRootNode root = program();
        SuppressedNode node = suppressed(root, "Wait");
        SuppressedCard card = TestHost.g3().get(SuppressedCard.class);
        card.enter(node);
        assertTrue(all(card, JLabel.class).stream().anyMatch(label -> label.getText().contains("'Wait'")));

        button(card, "Unsuppress").doClick();
        // After Unsuppress, the wrapped ProgramNode is expected to replace the suppressed node at
        // the same index 0.
        assertSame(node.getSuppressedNode(), child(root, 0));
    }

    private static SuppressedNode suppressed(ProgramRootNode root, String text) {
        SuppressedNode node = new SuppressedNode(new ProgramNode(text));
        root.insert(node, 0);
        return node;
    }

    private static JPanel sized(int width) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(width, 100));
        return panel;
    }

    private static void mouse(JComponent parent, int id, int x) {
        // The MouseEvent arguments are source, id, time 0, no modifiers, x, a fixed y of 50, a
        // click count of 1 and no popup trigger. Only x varies between calls.
        parent.dispatchEvent(new MouseEvent(parent, id, 0, 0, x, 50, 1, false));
    }
}
