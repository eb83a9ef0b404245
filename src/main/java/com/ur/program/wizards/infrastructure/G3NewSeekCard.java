/*
 * Lets the user choose between stacking and destacking for the wizard's current node, which is
 * inherited as `node` and is cast to StackNode whenever a button fires. Each button hands the node
 * and a type to the entity factory. The factory sets that type and adjusts the node. The card then
 * switches the wizard to the card class the node now reports, and brings the node's first child
 * into view in the program tree. The screen is a GroupLayout with a title, an instruction line,
 * the two buttons and an illustration under each button.
 */
package com.ur.program.wizards.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.commandpanels.wizards.NewSeekCard;
import gui.program.EntityFactory;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.StackNode;
import gui.tools.LanguagePack;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class G3NewSeekCard extends NewSeekCard {
    /**
     * Component name given to the destack button, so the button can be found by name; it is set
     * both in initComponents and in the constructor.
     */
    public static final String SEEK_DESTACK = "seek_destack.NewSeekCard";
    private final EntityFactory entityFactory;
    private final ControlProgramTreeStructure controlProgramTreeStructure;
    private JButton destackButton;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton stackButton;
    private JLabel titleLabel;

    @Inject
    G3NewSeekCard(EntityFactory entityFactory, ControlProgramTreeStructure controlProgramTreeStructure) {
        this.entityFactory = entityFactory;
        this.controlProgramTreeStructure = controlProgramTreeStructure;
        // initComponents must run first, because assignHelpIds and setName use buttons it creates
        // and would hit null fields otherwise.
        initComponents();
        assignHelpIds();
        destackButton.setName(SEEK_DESTACK);
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_seek");
        HelpLoader.assignHelpId(stackButton, "gui:command_stack");
        HelpLoader.assignHelpId(destackButton, "gui:command_destack");
    }

    /**
     * Nothing on this card shows node values, so a refresh has nothing to update.
     */
    @Override
    protected void updateCard() {
    }

    private void initComponents() {
        titleLabel = new JLabel();
        stackButton = new JButton();
        destackButton = new JButton();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        titleLabel.setText(LanguagePack.getText ("COMMAND_STACK_TYPE_SELECT" ));

        stackButton.setText(LanguagePack.getText ("Stacking"));
        stackButton.setHorizontalTextPosition(SwingConstants.LEADING);
        // The layout below overrides these sizes: the horizontal group pins the width at 200, and
        // the vertical group gives a preferred height of 70.
        stackButton.setPreferredSize(new Dimension(130, 60));
        stackButton.setVerticalTextPosition(SwingConstants.TOP);
        stackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stackButtonActionPerformed(evt);
            }
        });

        destackButton.setText(LanguagePack.getText("Destacking"));
        destackButton.setName(SEEK_DESTACK);
        destackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                destackButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(LanguagePack.getText ("Please_select_between_stacking_and_destacking"));

        jLabel3.setIcon(IllustrationImageResource.stack());

        jLabel4.setIcon(IllustrationImageResource.destack());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Columns: the stack button is 200 wide with its image indented 34. The destack column
        // starts 49 further right, with its image indented 82. The instruction and the title span
        // both columns, and the trailing gap is at least 95 and takes any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(stackButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(34, 34, 34)
                                                                .addComponent(jLabel3)))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(49, 49, 49)
                                                                .addComponent(destackButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(82, 82, 82)
                                                                .addComponent(jLabel4))))
                                        .addComponent(jLabel1)
                                        .addComponent(titleLabel))
                                .addContainerGap(95, Short.MAX_VALUE))
        );
        // Rows: title, a 42 gap, instruction, a 42 gap, buttons, images, then a trailing gap of at
        // least 13. The button group is not resizable, so both buttons stretch to the larger
        // preferred height, here the 70 given to stackButton.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(titleLabel)
                                .addGap(42, 42, 42)
                                .addComponent(jLabel1)
                                .addGap(42, 42, 42)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(destackButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(stackButton, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel4))
                                .addContainerGap(13, Short.MAX_VALUE))
        );
    }

    private void stackButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Throws ClassCastException if the current node is not a StackNode; the type must be set
        // before the switch so that getCardClass reflects the choice.
        entityFactory.setTypeAndAdjustNodes((StackNode) node, StackNode.Type.STACK);

        updateCardAndShowNewChildren();
    }

    private void destackButtonActionPerformed(java.awt.event.ActionEvent evt) {
        entityFactory.setTypeAndAdjustNodes((StackNode) node, StackNode.Type.DESTACK);

        updateCardAndShowNewChildren();
    }

    /**
     * Runs after the node's type has been set: switches cards first, then reveals the first child
     * in the tree.
     */
    private void updateCardAndShowNewChildren() {
        try {
            // Any failure while switching is caught and printed, so the tree update below still
            // runs.
            switchTo(((StackNode) node).getCardClass(), node);
        } catch (Exception e) {
            System.err.println("Switching to something that was not a stacknode.");
        }

        // Only acts when the node has children. The first child is revealed only if the tree root
        // is a ProgramRootNode and the child is a ProgramNode, which the cast to ProgramNode
        // requires.
        if (((StackNode) node).getChildCount() != 0) {
            Object root = ((StackNode) node).getRoot();
            Object firstChild = ((StackNode) node).getFirstChild();
            if (root instanceof ProgramRootNode && firstChild instanceof ProgramNode) {
                controlProgramTreeStructure.makeVisible((ProgramNode) firstChild);
            }
        }
    }
}
