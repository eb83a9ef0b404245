/*
 * Offers a timed wait whose length in seconds is edited in a number field. Clicking the radio
 * button sets the node's type to TIMER_WAIT. Committing a value in the field writes it to the node
 * and then selects the button through the shared group, so the radio button stays in step with
 * what was typed. Deselecting the button sets the node's time back to 0.01. enter loads the node's
 * time into the field, and exit clears the node. setWaitButtonGroup must run before the field's
 * action fires, because that listener uses the group.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.WaitCard;
import gui.program.WaitNode;
import gui.program.validation.WaitNodeValidationStrategyProvider;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TimerWaitPanel extends JPanel implements WaitNodeViewPart
{
    private final NumberField timeInSeconds;
    /**
     * Null before enter and after exit. Only the item listener checks for null, so both action
     * listeners rely on enter having run.
     */
    private WaitNode waitNode;
    private JRadioButton selection;
    private EnumButtonGroup<WaitNode.Type> waitButtonGroup;

    @Inject
    public TimerWaitPanel(final ViewContext viewContext,
            WaitNodeValidationStrategyProvider waitNodeValidationStrategyProvider)
    {
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        selection = widgetFactory.createRadioButton(new SelectionActionDefinition(viewContext));
        timeInSeconds = new NumberField();
        timeInSeconds.setName(WaitCard.INPUT_WAIT_TIME_IN_SECONDS);
        timeInSeconds.setHorizontalAlignment(JTextField.TRAILING);
        // Starting value, and the same value written back to the node when the button is
        // deselected.
        timeInSeconds.setValue(0.01d);
        timeInSeconds.setPreferredSize(new Dimension(170, 28));
        timeInSeconds.setUnit(Units.getText().unitSeconds());
        // Together with the validator from the strategy provider, this decides which entries the
        // field accepts.
        timeInSeconds.setMode(Mode.PositiveNumbers);
        timeInSeconds.setUnitWidth(80);
        timeInSeconds.setErrorValidationStrategy(waitNodeValidationStrategyProvider.getWaitTimeValidator());
        timeInSeconds.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The cast assumes the field holds a Double.
                waitNode.setWaitTimeAndType((Double) timeInSeconds.getValue());
                // If the user typed a time without clicking the button first, this checks the
                // button and deselects the previous choice in the group.
                waitButtonGroup.select(WaitNode.Type.TIMER_WAIT);
            }
        });

        selection.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Example: choosing the expression option deselects this button, the node's time
                // becomes 0.01, and the next enter shows 0.01 instead of the earlier time.
                if(e.getStateChange() == ItemEvent.DESELECTED && waitNode != null)
                {
                    waitNode.setWaitTime(0.01d);
                }
            }
        });
        add(selection);
        add(timeInSeconds);
    }

    @Override
    public void enter(WaitNode waitNode)
    {
        this.waitNode = waitNode;
        timeInSeconds.setValue(waitNode.getWaitTime());
    }

    @Override
    public void exit()
    {
        waitNode = null;
    }

    @Override
    public void setWaitButtonGroup(EnumButtonGroup<WaitNode.Type> waitButtonGroup)
    {
        this.waitButtonGroup = waitButtonGroup;
        waitButtonGroup.add(WaitNode.Type.TIMER_WAIT, selection);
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
            putValue(Action.NAME, viewContext.getTextResource().waitXxx());
            putValue("InternalName", WaitCard.WAIT_TIME);
        }

        public void actionPerformed(ActionEvent e)
        {
            if(selection.isSelected()){
                waitNode.setTypeAndResetOthers(WaitNode.Type.TIMER_WAIT);
            }
            else
            {
                // When the click leaves the button unselected, the field shows the node's stored
                // time again.
                timeInSeconds.setValue(waitNode.getWaitTime());
            }
        }
    }

}
