/*
 * Supplies the no-action choice for the Set node card: one radio whose action sets the node to
 * NO_ACTION and clears its other settings. The node comes from enter, and setButtonGroup files the
 * radio under NO_ACTION so the card and other parts can check it by type.
 */
package com.ur.program.nodes.infrastructure.setnode;

import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.EnumButtonGroup;
import com.ur.view.gui.ViewContext;

import gui.program.SetNode;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NoActionViewPart extends JPanel implements SetNodeViewPart {
    private JRadioButton noActionRadioButton;
    /**
     * Set by enter; the radio's action writes to whichever node was entered last.
     */
    private SetNode setNode;

    @Inject
    public NoActionViewPart(final ViewContext viewContext) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(noActionRadioButton = viewContext.createWidgetFactory().createRadioButton(new AbstractActionDefinition() {
            {
                putValue(NAME, viewContext.getTextResource().noAction());
                putValue("InternalName", "ActionCard.noAction");
            }
            public void actionPerformed(ActionEvent e) {
                NoActionViewPart.this.setNode.setTypeAndResetOthers(SetNode.Type.NO_ACTION);
            }
        }));
    }

    @Override
    public void enter(SetNode setNode) {
        this.setNode = setNode;
    }

    @Override
    public void exit() {

    }

    @Override
    public JComponent getPanel() {
        return this;
    }

    @Override
    public void setButtonGroup(EnumButtonGroup<SetNode.Type> buttonGroup) {
        buttonGroup.add(SetNode.Type.NO_ACTION, noActionRadioButton);
    }
}
