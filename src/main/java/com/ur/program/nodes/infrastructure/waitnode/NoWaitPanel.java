/*
 * Supplies the NO_WAIT option, which is a single radio button with no other input. The button is
 * registered in the card's shared group under NO_WAIT. When clicked while selected, it sets the
 * node's type through setTypeAndResetOthers. enter stores the node that the action writes to.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;

import gui.program.WaitNode;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NoWaitPanel extends JPanel implements WaitNodeViewPart
{

    private JRadioButton selection;

    /**
     * Set by enter and not cleared by exit, so the action keeps using the last entered node.
     */
    private WaitNode waitNode;

    @Inject
    public NoWaitPanel(final ViewContext viewContext)
    {
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        selection = widgetFactory.createRadioButton(new SelectionActionDefinition(viewContext));
        add(selection);
    }

    @Override
    public void enter(WaitNode waitNode)
    {
        this.waitNode = waitNode;
    }

    @Override
    public void exit()
    {}

    @Override
    public void setWaitButtonGroup(EnumButtonGroup<WaitNode.Type> waitButtonGroup)
    {
        // Only registers the button. This part keeps no reference to the group because it never
        // selects a button itself.
        waitButtonGroup.add(WaitNode.Type.NO_WAIT, selection);
    }

    @Override
    public JComponent getPanel()
    {
        return this;
    }

    private class SelectionActionDefinition extends AbstractActionDefinition
    {
        public SelectionActionDefinition(final ViewContext viewContext)
        {
            putValue(Action.NAME, viewContext.getTextResource().noWait());
            putValue("InternalName", "noWait.waitCard");
        }

        public void actionPerformed(ActionEvent e)
        {
            // Only a click that leaves this button selected changes the node.
            if(selection.isSelected()){
                waitNode.setTypeAndResetOthers(WaitNode.Type.NO_WAIT);
            }
        }
    }

}
