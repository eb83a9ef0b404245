/*
 * Builds the wait-command card from an injected map of wait types to view parts. At construction,
 * each type found in the map gets its view part registered in one shared radio-button group, and
 * that part's panel is stacked in a vertical panel under a header and a description. updateCard
 * hands the current node to every part and then selects the button for the node's type. exit lets
 * every part run its own exit before the superclass exit runs.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.swing.EnumButtonGroup;
import com.ur.swing.FormBuilder;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.WaitCard;
import gui.program.WaitNode;

import java.util.Map;

import javax.inject.Inject;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class G5WaitCard extends WaitCard
{
    /**
     * Only types that are keys here get a button and a panel. The map's own order sets the order
     * of the exit and enter calls, while the enum order sets the panel order.
     */
    private final Map<WaitNode.Type, WaitNodeViewPart> waitConditions;


    private ViewContext viewContext;

    private JRadioButton noneSelectedInvisibleRadioButton;

    private EnumButtonGroup<WaitNode.Type> waitButtonGroup;

    @Inject
    public G5WaitCard(ViewContext viewContext, Map<WaitNode.Type, WaitNodeViewPart> waitConditions)
    {
        this.waitConditions = waitConditions;
        this.viewContext = viewContext;
        // Must come after both fields are assigned, because initComponents reads viewContext and
        // waitConditions.
        initComponents();
        assignHelpIds();
    }

    private void assignHelpIds()
    {
        HelpLoader.assignHelpId(this, "gui:command_wait");
    }

    @Override
    public void enter(Object o)
    {
        super.enter(o);
    }

    @Override
    public Object exit()
    {
        for(WaitNode.Type each : waitConditions.keySet())
        {
            waitConditions.get(each).exit();
        }
        return super.exit();
    }

    protected void updateCard()
    {
        // Every part is entered before the group selection below, so a part's own listeners that
        // fire on the selection change already see the current node.
        for(WaitNode.Type each : waitConditions.keySet())
        {
            waitConditions.get(each).enter((WaitNode) node);
        }
        // A type without a view part selects the invisible button, so no visible option is checked.
        waitButtonGroup.select(waitConditions.containsKey(((WaitNode) node).getType()) ? ((WaitNode) node).getType() : WaitNode.Type.UNDEFINED);
    }

    private void initComponents()
    {
        waitButtonGroup = new EnumButtonGroup<WaitNode.Type>(WaitNode.Type.class);

        // this button is invisible so no wait condition is selected by default
        noneSelectedInvisibleRadioButton = new JRadioButton();
        noneSelectedInvisibleRadioButton.setText("iAmInvisible");
        waitButtonGroup.add(WaitNode.Type.UNDEFINED, noneSelectedInvisibleRadioButton);

        JPanel viewParts = viewContext.createWidgetFactory().verticalPanel(5);
        // Walking the enum values rather than the map keys fixes the panel order to the enum
        // declaration order, whatever order the map has.
        for(WaitNode.Type each : WaitNode.Type.values())
        {
            if(waitConditions.containsKey(each))
            {
                WaitNodeViewPart viewPart = waitConditions.get(each);
                viewPart.setWaitButtonGroup(waitButtonGroup);
                viewParts.add(viewPart.getPanel());
            }
        }

        viewContext.createFormBuilder()
                .headerLabel(viewContext.getCommandNamesResource().Wait(), 
                             FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .description(viewContext.getTextResource().commandWait(), 
                            FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(2)
                .component(viewParts, FormBuilder.PanelConstraints.SPAN_10_ROWS, 
                            FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(11)
                .setOnPanel(this);
    }

}
