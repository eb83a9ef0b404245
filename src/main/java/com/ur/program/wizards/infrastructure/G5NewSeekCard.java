/*
 * Lets the user choose whether the stack node being edited stacks or destacks items, using two
 * image-labelled buttons. Each button sets the node's type through the entity factory. It then
 * switches the wizard to the card class the node now reports. If the node has children under a
 * program root, its first child is made visible in the program tree. The card keeps no values of
 * its own, so refreshing it does nothing.
 */
package com.ur.program.wizards.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.util.logging.Log;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.commandpanels.wizards.NewSeekCard;
import gui.program.EntityFactory;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.StackNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JButton;

public class G5NewSeekCard extends NewSeekCard {

    /**
     * Component name given to the destack button. It is public so other code can find that button
     * by this name.
     */
    public static final String SEEK_DESTACK = "seek_destack.NewSeekCard";

    private final ViewContext viewContext;
    private final ImageResource imageResource;
    private final EntityFactory entityFactory;
    private final ControlProgramTreeStructure controlProgramTreeStructure;

    private JButton destackButton;
    private JButton stackButton;

    @Inject
    G5NewSeekCard(ViewContext viewContext,
                  ImageResource imageResource,
                  EntityFactory entityFactory,
                  ControlProgramTreeStructure controlProgramTreeStructure) {
        this.viewContext = viewContext;
        this.imageResource = imageResource;
        this.entityFactory = entityFactory;
        this.controlProgramTreeStructure = controlProgramTreeStructure;

        // Must run before assignHelpIds and setName, because it creates both buttons. Calling
        // either one first would pass null buttons.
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
     * Left empty because the card shows only fixed text, images and buttons. Nothing here depends
     * on the node's current state.
     */
    @Override
    protected void updateCard() {
    }

    private void initComponents() {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        stackButton = new JButton(textResource.stacking());
        destackButton = new JButton(textResource.destacking());

        // Lays the card out as a header, a five-row description and a prompt. Below them sit the
        // stacking and destacking images, each spanning twelve rows, with their buttons
        // underneath.
        viewContext.createFormBuilder().
                headerLabel(textResource.selectSeekType(), FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end().
                description(textResource.seekDescription(), FormBuilder.PanelConstraints.SPAN_4_COLUMNS, FormBuilder.PanelConstraints.SPAN_5_ROWS).end(5).
                label(textResource.seekPleaseSelectBetween(), FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end(2).
                label(imageResource.stacking(), "", FormBuilder.PanelConstraints.CENTER, FormBuilder.PanelConstraints.SPAN_12_ROWS).spacer().
                label(imageResource.destacking(), "", FormBuilder.PanelConstraints.CENTER, FormBuilder.PanelConstraints.SPAN_12_ROWS).end(12).spacer().end().
                component(stackButton, FormBuilder.PanelConstraints.SPAN_2_ROWS).spacer().
                component(destackButton, FormBuilder.PanelConstraints.SPAN_2_ROWS).spacer().end(3).
                groupColumns(2).groupColumns(1, 3, 4).setOnPanel(this);

        stackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Casts the inherited node to StackNode, so this card only works for stack nodes.
                // Any other node type throws ClassCastException when the button is pressed.
                entityFactory.setTypeAndAdjustNodes((StackNode) node, StackNode.Type.STACK);
                updateCardAndShowNewChildren();
            }
        });

        destackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                entityFactory.setTypeAndAdjustNodes((StackNode) node, StackNode.Type.DESTACK);
                updateCardAndShowNewChildren();
            }
        });
    }

    /**
     * Runs after either button changes the node's type, so getCardClass reflects the new type. Any
     * exception from switchTo is logged and swallowed, and the child check still runs afterwards.
     */
    private void updateCardAndShowNewChildren() {
        try {
            switchTo(((StackNode) node).getCardClass(), node);
        } catch (Exception e) {
            Log.error("Switching to something that was not a stacknode.", e);
        }
        // The program tree is scrolled only if the node has at least one child, its root is a
        // ProgramRootNode and its first child is a ProgramNode.
        if (((StackNode) node).getChildCount() != 0) {
            Object root = ((StackNode) node).getRoot();
            Object firstChild = ((StackNode) node).getFirstChild();
            if (root instanceof ProgramRootNode && firstChild instanceof ProgramNode) {
                controlProgramTreeStructure.makeVisible((ProgramNode) firstChild);
            }
        }
    }

}
