/*
 * Swing card that edits one value in newtons: the wrench component on the node's default compliant
 * axis. The constructor builds the layout and binds the field. enter stores the node, shows its
 * current value and rebinds the force validator. When the number picker reports a completed edit,
 * updateTextFieldValue writes the value to the node and then shows what the node holds.
 */
package com.ur.program.force.infrastructure;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.Units;
import com.ur.view.gui.ViewContext;

import gui.program.ForceNode;
import gui.program.validation.ForceNodeValidationStrategyProvider;

import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class G5ForceCardSimplePanel extends CardPanel
{

	protected JTextField simpleForceTextField;
	
	/**
	 * Null until enter; updateTextFieldValue dereferences it.
	 */
	private ForceNode node;
	private ViewContext viewContext;
	private final ForceNodeValidationStrategyProvider validationStrategyProvider;
	/**
	 * Kept so that updateBinder can remove the previous validator binding before it adds a new
	 * one.
	 */
	private BindingRegistration bindingRegistration;

	public G5ForceCardSimplePanel(ViewContext viewContext, ForceNodeValidationStrategyProvider validationStrategyProvider)
	{
		this.viewContext = viewContext;
		this.validationStrategyProvider = validationStrategyProvider;
		initComponents();
		bindComponents();			
	}

	private void initComponents() {
		//Layout
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		add(Box.createVerticalStrut(50));
		
		//force:
		JLabel forceValueLabel = new JLabel();
		forceValueLabel.setText( this.viewContext.getTextResource().Force() );
		forceValueLabel.setAlignmentX( LEFT_ALIGNMENT );
		add(forceValueLabel);
		
		JPanel simpleForcePanel = new JPanel();
		simpleForcePanel.setLayout(new FlowLayout( FlowLayout.LEFT ));
		simpleForcePanel.setAlignmentX( LEFT_ALIGNMENT );

		simpleForceTextField = new JTextField();
		simpleForceTextField.setHorizontalAlignment(JTextField.RIGHT);
		simpleForceTextField.setColumns(5);
		simpleForcePanel.add(simpleForceTextField);
		
		JLabel forceUnitLabel = new JLabel();
		forceUnitLabel.setText(Units.getText().unitN());
		simpleForcePanel.add(forceUnitLabel);
		add(simpleForcePanel);
		
		add(Box.createVerticalGlue());
		    
	}

	private void bindComponents() {
		NumberFieldUtils.bindNumberPicker(simpleForceTextField, new CompletedListener.Template() {
                    public void requestApply() {
                        updateTextFieldValue();
                    }}, Mode.Standard);
		
		// The validator binding needs only the provider, not the node, so it can be made here
		// before enter.
		updateBinder();
	}
	
	private void updateTextFieldValue() 
	{
 
 		int indexOfEditingForce = node.getDefaultCompliantAxis();

		try 
		{
			node.setWrench(indexOfEditingForce, Units.convert_to_N(simpleForceTextField.getText()));	
		} 
		catch ( NumberFormatException exc ) { } //Unparsable input is ignored.
		
		// Reading the stored value back overwrites the text, so unparsable input is replaced by
		// the node's current value.
		double wrench = node.getWrench(node.getDefaultCompliantAxis());
		simpleForceTextField.setText(Units.convert_from_N(wrench));
	}

	@Override
	public void enter(Object object) {
		node = (ForceNode)object;
		simpleForceTextField.setText(Units.convert_from_N(node.getWrench(node.getDefaultCompliantAxis())));
		updateBinder();
	}
	
	private void updateBinder()
	{
		// Removing the old registration stops validator bindings from piling up across repeated
		// enter calls.
		if (bindingRegistration != null)
		{
			bindingRegistration.removeRegistration();
		}
		
		bindingRegistration = NumberFieldUtils.bindErrorValidator(simpleForceTextField, 
														validationStrategyProvider.getForceValidator());
	}
}
