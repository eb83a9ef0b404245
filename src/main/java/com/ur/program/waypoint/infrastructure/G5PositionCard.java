/*
 * Builds the Swing card for editing a waypoint's position. The card stacks a header, a flippable
 * panel holding one fixed-type waypoint panel, a separator and an illustration label. On enter,
 * the flippable panel is switched to the fixed-type panel with the node before the superclass's
 * enter runs; on exit, its active child is exited before the superclass's exit. updateCard
 * re-enters that child with the current node. When the waypoint's parent is a pattern node,
 * updateCard also shows a caption and picture chosen from the pattern's dimensionality and the
 * waypoint's index among its siblings.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.i18n.CommandNamesResource;
import com.ur.program.internal.TextResource;
import com.ur.resources.IllustrationImageResource;
import com.ur.swing.URFontFactory;
import com.ur.swing.WidgetFactory;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.PositionCard;
import gui.program.PatternNode;
import gui.program.ProgramNode;
import gui.program.WaypointNode;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_10_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

public class G5PositionCard extends PositionCard {

    /**
     * Kept so that updateCard can fetch text resources long after construction.
     */
    private final ViewContext viewContext;

    private JLabel illustrationLabel;

    private FlippablePanel waypointTypePanel;

    @Inject
    G5PositionCard(ViewContext viewContext,
            G5WaypointFixedTypePanel fixedTypePanel
    ) {
        this.viewContext = viewContext;
        WidgetFactory factory = viewContext.createWidgetFactory();

        this.setName("PositionCard");

        // Only one card panel is added, so the switch in enter always targets the fixed-type
        // panel.
        waypointTypePanel = new FlippablePanel();
        waypointTypePanel.addCardPanel(fixedTypePanel);
        waypointTypePanel.setCardParent(this);

        // This initial text stays only until updateCard clears or replaces it.
        illustrationLabel = new JLabel("The good stuff");
        // Places the caption above the icon with a 15-pixel gap, centered horizontally and pinned
        // to the top.
        illustrationLabel.setIconTextGap(15);
        illustrationLabel.setFont(viewContext.getFontFactory().getRelativeFont(
                URFontFactory.Style.BOLD, URFontFactory.Size.MEDIUM));
        illustrationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        illustrationLabel.setVerticalAlignment(SwingConstants.TOP);
        illustrationLabel.setVerticalTextPosition(SwingConstants.TOP);
        illustrationLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        // Layout runs top to bottom: header, type panel (5 columns by 10 rows), a full-width
        // separator, then the illustration label (5 columns by 10 rows).
        viewContext.createFormBuilder()
                .headerLabel(viewContext.getTextResource(CommandNamesResource.class).Position(), SPAN_5_COLUMNS).end()

                .component(waypointTypePanel, SPAN_5_COLUMNS, SPAN_10_ROWS).end(10)
                .end(2)

                .component(factory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR), SPAN_COLUMNS).end()

                .component(illustrationLabel, SPAN_5_COLUMNS, SPAN_10_ROWS).end(10)
                .setOnPanel(this);
    }

    @Override
    public void enter(Object node) {
        // Hands the node to the type panel first, then lets the superclass do its own entry work.
        waypointTypePanel.switchTo(G5WaypointFixedTypePanel.class, node);

        super.enter(node);
    }

    @Override
    public Object exit() {
        // The active child is exited before the superclass's exit, whose result is returned
        // unchanged.
        waypointTypePanel.exitActiveChild();

        return super.exit();
    }

    /**
     * Expects the inherited node to be a WaypointNode whose parent is a ProgramNode; the casts
     * below throw ClassCastException otherwise.
     */
    protected void updateCard() {

        TextResource txt = viewContext.getTextResource(TextResource.class);

        // Exiting and then re-entering makes the child panel reload from the current node.
        waypointTypePanel.exitActiveChild();
        waypointTypePanel.enterActiveChild(node);

        ProgramNode parent = (ProgramNode) ((WaypointNode) node).getParent();

        // Clears both the text and the icon first, so a non-pattern parent or an unmatched index
        // leaves the label blank rather than showing a previous waypoint's picture.
        illustrationLabel.setText("");
        illustrationLabel.setIcon(null);

        // Set picture and description
        if (parent instanceof PatternNode) {
            // The index is zero-based, and the position shown is index plus one. For example, the
            // third child of a BOX pattern has index 2, which yields
            // squareAndBoxMoveToPositionX(3) and the grid3pos3d icon.
            int childIndex = parent.getIndex((TreeNode) node);
            PatternNode.Type dim = ((PatternNode) parent).getDimensionality();
            switch (dim) {
            case BOX:
            case BOX_OBSOLETE:
                // Box patterns cover indices 0 to 7; any higher index keeps the cleared label.
                switch (childIndex) {
                case 0:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(1));
                    illustrationLabel.setIcon(IllustrationImageResource.grid1pos3d());
                    break;
                case 1:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(2));
                    illustrationLabel.setIcon(IllustrationImageResource.grid2pos3d());
                    break;
                case 2:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(3));
                    illustrationLabel.setIcon(IllustrationImageResource.grid3pos3d());
                    break;
                case 3:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(4));
                    illustrationLabel.setIcon(IllustrationImageResource.grid4pos3d());
                    break;
                case 4:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(5));
                    illustrationLabel.setIcon(IllustrationImageResource.grid5pos3d());
                    break;
                case 5:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(6));
                    illustrationLabel.setIcon(IllustrationImageResource.grid6pos3d());
                    break;
                case 6:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(7));
                    illustrationLabel.setIcon(IllustrationImageResource.grid7pos3d());
                    break;
                case 7:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(8));
                    illustrationLabel.setIcon(IllustrationImageResource.grid8pos3d());
                    break;
                }
                break;
            case SQUARE:
            case SQUARE_OBSOLETE:
                // Square patterns cover only indices 0 to 3.
                switch (childIndex) {
                case 0:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(1));
                    illustrationLabel.setIcon(IllustrationImageResource.grid1pos2d());
                    break;
                case 1:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(2));
                    illustrationLabel.setIcon(IllustrationImageResource.grid2pos2d());
                    break;
                case 2:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(3));
                    illustrationLabel.setIcon(IllustrationImageResource.grid3pos2d());
                    break;
                case 3:
                    illustrationLabel.setText(txt.squareAndBoxMoveToPositionX(4));
                    illustrationLabel.setIcon(IllustrationImageResource.grid4pos2d());
                    break;
                }
                break;
            case LINE:
                // Line patterns cover only indices 0 and 1, using the line-specific caption.
                switch (childIndex) {
                case 0:
                    illustrationLabel.setText(txt.lineMoveToPositionX(1));
                    illustrationLabel.setIcon(IllustrationImageResource.grid1pos1d());
                    break;
                case 1:
                    illustrationLabel.setText(txt.lineMoveToPositionX(2));
                    illustrationLabel.setIcon(IllustrationImageResource.grid2pos1d());
                    break;
                }
                break;
            case LIST:
                // List patterns get the same caption for every index and no icon, since the icon
                // stays null from the reset above.
                illustrationLabel.setText(txt.listMoveToThePosition());
                break;
            }
        }
    }
}
