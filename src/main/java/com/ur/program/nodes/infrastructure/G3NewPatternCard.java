/*
 * Lets the user choose how a pattern node lays out its positions, as a list, line, square or box,
 * through four toggle buttons in one ButtonGroup. A click passes the matching PatternNode.Type to
 * entityFactory.setDimensionalityAndAdjustNodes for the inherited node. It then reveals the node's
 * first child in the program tree, if there is one, and switches to the card class the node
 * reports. updateCard works the other way, turning the node's stored dimensionality into the
 * selected button. Every method casts node to PatternNode, so showing this card for any other node
 * type throws ClassCastException.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.util.swing.HTML;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.commandpanels.wizards.NewPatternCard;
import gui.program.EntityFactory;
import gui.program.PatternNode;
import gui.tools.LanguagePack;

import java.awt.GridBagConstraints;

import javax.inject.Inject;

public class G3NewPatternCard extends NewPatternCard {

    /**
     * Performs the actual dimensionality change and the node adjustment that goes with it; this
     * card only forwards the chosen type.
     */
    private final EntityFactory entityFactory;
    /**
     * Used only to make the pattern's first child visible after the dimensionality changes.
     */
    private final ControlProgramTreeStructure controlProgramTreeStructure;

    /**
     * Both collaborators are stored before initComponents. The square and box toggles are named
     * only after initComponents has created them, since calling setName on an unset field would
     * throw NullPointerException.
     */
    @Inject
    G3NewPatternCard(EntityFactory entityFactory, ControlProgramTreeStructure controlProgramTreeStructure) {
        this.entityFactory = entityFactory;
        this.controlProgramTreeStructure = controlProgramTreeStructure;
        initComponents();
        assignHelpIds();
        dim2DToggleButton.setName(SQUARE_BUTTON);
        dim3DToggleButton.setName(BOX_BUTTON);
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_pattern");
    }

    /**
     * Forwards the chosen type and the current node to entityFactory; it does not touch the
     * buttons.
     */
    private void dimensionalityChange(PatternNode.Type dim) {
        entityFactory.setDimensionalityAndAdjustNodes((PatternNode) node, dim);
    }

    /**
     * Mirrors the node's dimensionality into the button group. ButtonGroup.setSelected changes
     * only the selection model and fires no ActionEvent, so this never re-enters the click
     * handlers or calls entityFactory. UNDEFINED clears all four buttons; any type not listed
     * leaves the current selection as it was.
     */
    protected void updateCard() {
        switch (((PatternNode) node).getDimensionality()) {
            case UNDEFINED:
                dimensionButtonGroup.clearSelection();
                break;
            case LIST:
                dimensionButtonGroup.setSelected(dim0DToggleButton.getModel(), true);
                break;
            case LINE:
                dimensionButtonGroup.setSelected(dim1DToggleButton.getModel(), true);
                break;
            // The _OBSOLETE types select the same square and box buttons as SQUARE and BOX; a
            // click on either button then stores SQUARE or BOX.
            case SQUARE_OBSOLETE:
                dimensionButtonGroup.setSelected(dim2DToggleButton.getModel(), true);
                break;
            case BOX_OBSOLETE:
                dimensionButtonGroup.setSelected(dim3DToggleButton.getModel(), true);
                break;
            case SQUARE:
                dimensionButtonGroup.setSelected(dim2DToggleButton.getModel(), true);
                break;
            case BOX:
                dimensionButtonGroup.setSelected(dim3DToggleButton.getModel(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the layout once: a north panel with a heading from the Pattern command name above a
     * description, and a centre panel whose grid has one row per choice.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        dimensionButtonGroup = new javax.swing.ButtonGroup();
        northPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        titleLabel1 = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        dim1DToggleButton = new javax.swing.JToggleButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        dim2DToggleButton = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        dim3DToggleButton = new javax.swing.JToggleButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        dim0DToggleButton = new javax.swing.JToggleButton();
        jLabel6 = new javax.swing.JLabel();

        setName("PickCard"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        northPanel.setLayout(new java.awt.BorderLayout());

        // Wrapping the name in an HTML h1 element makes the JLabel render it as a heading.
        titleLabel.setText(new StringBuilder("<html><h1>").append(LanguagePack.getCommandName("Pattern")).append("</h1></html>").toString()); // NOI18N
        northPanel.add(titleLabel, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.BorderLayout());

        titleLabel1.setText(HTML.html(LanguagePack.getText("COMMAND_PATTERN"))); // NOI18N
        jPanel5.add(titleLabel1, java.awt.BorderLayout.CENTER);

        northPanel.add(jPanel5, java.awt.BorderLayout.CENTER);

        add(northPanel, java.awt.BorderLayout.NORTH);

        centerPanel.setLayout(new java.awt.BorderLayout());

        // A 20-pixel empty border on every side keeps the choices away from the card edges.
        jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        java.awt.GridBagLayout jPanel9Layout = new java.awt.GridBagLayout();
        // Columns 1 and 3 are gaps at least 12 pixels wide, and rows 1, 3 and 5 are gaps at least
        // 5 pixels high. Content goes only in even indices: description at gridx 0, toggle at
        // gridx 2, illustration at gridx 4. For example, the box row uses gridy 4, the third
        // content row after line (0) and square (2).
        jPanel9Layout.columnWidths = new int[] {0, 12, 0, 12, 0};
        jPanel9Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0};
        jPanel9.setLayout(jPanel9Layout);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel7.setText(LanguagePack.getText("Positions_on_a_line")); // NOI18N
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        // Setting minimum, preferred and maximum sizes keeps every description label between 200
        // and 250 pixels wide and 17 pixels high, so the toggle column lines up from row to row.
        jLabel7.setMaximumSize(new java.awt.Dimension(250, 17));
        jLabel7.setMinimumSize(new java.awt.Dimension(200, 17));
        jLabel7.setPreferredSize(new java.awt.Dimension(250, 17));
        // A fresh GridBagConstraints is made for each component, so no setting from one cell
        // carries over into the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel9.add(jLabel7, gridBagConstraints);

        // Adding each toggle to dimensionButtonGroup makes the four choices mutually exclusive.
        dimensionButtonGroup.add(dim1DToggleButton);
        dim1DToggleButton.setText(LanguagePack.getText("Line")); // NOI18N
        dim1DToggleButton.setPreferredSize(new java.awt.Dimension(150, 45));
        dim1DToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dim1DToggleButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel9.add(dim1DToggleButton, gridBagConstraints);

        // Each illustration label shows the icon for its row and shares the same 110 by 60
        // preferred size as the other three.
        jLabel3.setIcon(IllustrationImageResource.oneDimensional()); // NOI18N
        jLabel3.setText("    "); // NOI18N
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel3.setPreferredSize(new java.awt.Dimension(110, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanel9.add(jLabel3, gridBagConstraints);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText(LanguagePack.getText("Positions_in_a_square")); // NOI18N
        jLabel8.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel8.setMaximumSize(new java.awt.Dimension(250, 17));
        jLabel8.setMinimumSize(new java.awt.Dimension(200, 17));
        jLabel8.setPreferredSize(new java.awt.Dimension(250, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel9.add(jLabel8, gridBagConstraints);

        dimensionButtonGroup.add(dim2DToggleButton);
        dim2DToggleButton.setText(LanguagePack.getText("Square")); // NOI18N
        dim2DToggleButton.setName(SQUARE_BUTTON); // NOI18N
        dim2DToggleButton.setPreferredSize(new java.awt.Dimension(150, 45));
        dim2DToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dim2DToggleButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel9.add(dim2DToggleButton, gridBagConstraints);

        jLabel4.setIcon(IllustrationImageResource.twoDimensional()); // NOI18N
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setPreferredSize(new java.awt.Dimension(110, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        jPanel9.add(jLabel4, gridBagConstraints);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel9.setText(LanguagePack.getText("Positions_in_a_box")); // NOI18N
        jLabel9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel9.setMaximumSize(new java.awt.Dimension(250, 17));
        jLabel9.setMinimumSize(new java.awt.Dimension(200, 17));
        jLabel9.setPreferredSize(new java.awt.Dimension(250, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel9.add(jLabel9, gridBagConstraints);

        dimensionButtonGroup.add(dim3DToggleButton);
        dim3DToggleButton.setText(LanguagePack.getText("Box")); // NOI18N
        dim3DToggleButton.setPreferredSize(new java.awt.Dimension(150, 45));
        dim3DToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dim3DToggleButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        jPanel9.add(dim3DToggleButton, gridBagConstraints);

        jLabel5.setIcon(IllustrationImageResource.threeDimensional()); // NOI18N
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel5.setPreferredSize(new java.awt.Dimension(110, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        jPanel9.add(jLabel5, gridBagConstraints);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText(LanguagePack.getText("A_list_of_positions")); // NOI18N
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel2.setMaximumSize(new java.awt.Dimension(250, 17));
        jLabel2.setMinimumSize(new java.awt.Dimension(200, 17));
        jLabel2.setPreferredSize(new java.awt.Dimension(250, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        jPanel9.add(jLabel2, gridBagConstraints);

        // List is the bottom row, at gridy 6, even though its fields carry 0D; on screen the order
        // is line, square, box, list.
        dimensionButtonGroup.add(dim0DToggleButton);
        dim0DToggleButton.setText(LanguagePack.getText("List")); // NOI18N
        dim0DToggleButton.setPreferredSize(new java.awt.Dimension(150, 45));
        dim0DToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dim0DToggleButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        jPanel9.add(dim0DToggleButton, gridBagConstraints);

        jLabel6.setIcon(IllustrationImageResource.zeroDimensional()); // NOI18N
        jLabel6.setText("     "); // NOI18N
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel6.setPreferredSize(new java.awt.Dimension(110, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        jPanel9.add(jLabel6, gridBagConstraints);

        // Placing the grid at the north of the centre panel keeps it at its preferred height, and
        // any spare space collects below it.
        centerPanel.add(jPanel9, java.awt.BorderLayout.NORTH);

        add(centerPanel, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * Every handler does the same two steps in this order: store the new type on the node, then
     * refresh the tree and card, so the card switch sees the changed node and its children.
     */
    private void dim0DToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dim0DToggleButtonActionPerformed
        dimensionalityChange(PatternNode.Type.LIST);
        updateCardAndShowNewChildren();
    }//GEN-LAST:event_dim0DToggleButtonActionPerformed

    private void dim3DToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dim3DToggleButtonActionPerformed
        dimensionalityChange(PatternNode.Type.BOX);
        updateCardAndShowNewChildren();
    }//GEN-LAST:event_dim3DToggleButtonActionPerformed

    private void dim2DToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dim2DToggleButtonActionPerformed
        dimensionalityChange(PatternNode.Type.SQUARE); 
        updateCardAndShowNewChildren();
    }//GEN-LAST:event_dim2DToggleButtonActionPerformed

    private void dim1DToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dim1DToggleButtonActionPerformed
        dimensionalityChange(PatternNode.Type.LINE);
        updateCardAndShowNewChildren();
    }//GEN-LAST:event_dim1DToggleButtonActionPerformed

    /**
     * Shows the pattern's first child in the program tree when it has any, then switches to the
     * node's own card class with the node. The child-count check ensures getFirstChild is called
     * only when a child exists.
     */
    private void updateCardAndShowNewChildren() {
        if (((PatternNode) node).getChildCount() != 0) {
            controlProgramTreeStructure.makeVisible(((PatternNode) node).getFirstChild());
        }
        switchTo(((PatternNode) node).getCardClass(), node);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centerPanel;
    /**
     * Field names follow the number of dimensions: dim0D is list, dim1D is line, dim2D is square
     * and dim3D is box.
     */
    private javax.swing.JToggleButton dim0DToggleButton;
    private javax.swing.JToggleButton dim1DToggleButton;
    private javax.swing.JToggleButton dim2DToggleButton;
    private javax.swing.JToggleButton dim3DToggleButton;
    /**
     * Shared by the four toggles, so at most one is selected; clearSelection leaves none selected.
     */
    private javax.swing.ButtonGroup dimensionButtonGroup;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel northPanel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel titleLabel1;
    // End of variables declaration//GEN-END:variables

}
