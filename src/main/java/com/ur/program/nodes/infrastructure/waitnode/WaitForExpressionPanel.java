/*
 * Offers a wait on an expression, edited in an injected expression-editor field. Clicking the
 * radio button sets the node's type to EXPRESSION_WAIT; unlike the other options, it does not
 * first check that the button is selected. Committing the field tells the node its text changed,
 * sets the type to NO_WAIT or EXPRESSION_WAIT, and selects that type's button in the shared group.
 * When the button is deselected, the field is rebound to the node and refreshed from it. enter
 * binds and refreshes the field, and exit keeps the node.
 */
package com.ur.program.nodes.infrastructure.waitnode;

import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.textfield.ExpressionEditorJTextField;

import gui.commandpanels.WaitCard;
import gui.program.WaitNode;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class WaitForExpressionPanel extends JPanel implements WaitNodeViewPart
{
    private EnumButtonGroup<WaitNode.Type> waitButtonGroup;

    private ExpressionEditorJTextField expressionTextField;

    private JRadioButton selection;

    private WaitNode waitNode;

    @Inject
    public WaitForExpressionPanel(final ViewContext viewContext,
                                  ExpressionEditorJTextField expressionEditor)
    {
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        setBorder(BorderFactory.createEmptyBorder());
        selection = widgetFactory.createRadioButton(new AbstractActionDefinition()
        {
            {
                putValue(Action.NAME, viewContext.getTextResource().Expression());
                putValue("InternalName", "waitOnExpressoin.waitCard");
            }

            public void actionPerformed(ActionEvent e)
            {
                waitNode.setTypeAndResetOthers(WaitNode.Type.EXPRESSION_WAIT);
            }
        });
        selection.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // The field is reloaded from the node whenever another option takes over, so it
                // shows what the node now holds rather than any uncommitted text.
                if (e.getStateChange() == ItemEvent.DESELECTED)
                {
                    expressionTextField.setNodeWithExpression(waitNode);
                    expressionTextField.updateInputTextField();
                }
            }
        });
        // Assigned after the item listener is registered; that listener reads this field only when
        // a deselection happens.
        expressionTextField = expressionEditor;
        expressionTextField.setName(WaitCard.INPUT_WAIT_EXPRESSION);
        expressionTextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                waitNode.textHasChanged();
                // An undefined expression makes the node NO_WAIT, and the button of the node's
                // type is selected.
                waitNode.setType(waitNode.isUndefined() ? WaitNode.Type.NO_WAIT : WaitNode.Type.EXPRESSION_WAIT);
                // Example: if the timer option was checked, this selection deselects it, and its
                // item listener resets the node's wait time to 0.01.
                waitButtonGroup.select(waitNode.getType());
            }
        });
        expressionTextField.setHorizontalAlignment(SwingConstants.CENTER);
        expressionTextField.setPreferredSize(new Dimension(480, 28));
        add(selection);
        add(expressionTextField);
    }

    @Override
    public void enter(WaitNode waitNode)
    {
        this.waitNode = waitNode;
        // Binding comes before the refresh so the text shown is taken from the node just entered.
        expressionTextField.setNodeWithExpression(waitNode);
        expressionTextField.updateInputTextField();
    }

    @Override
    public void exit()
    {
    }

    @Override
    public JComponent getPanel()
    {
        return this;
    }

    @Override
    public void setWaitButtonGroup(EnumButtonGroup<WaitNode.Type> waitButtonGroup)
    {
        this.waitButtonGroup = waitButtonGroup;
        // The stored group is used by the field's action listener, so this must be called before
        // that listener fires.
        this.waitButtonGroup.add(WaitNode.Type.EXPRESSION_WAIT, selection);
    }
}
