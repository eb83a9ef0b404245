/*
 * Card panel that shows only the force point illustration, as the icon of a single label added in
 * the constructor.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import javax.swing.JLabel;

class G5PointForceCardDescription extends CardPanel
{
	
	G5PointForceCardDescription() 
	{
		initComponents();
	}
	
	private void initComponents()
	{
		JLabel image = new JLabel();
		image.setIcon(IllustrationImageResource.forcePoint());
		add(image);
	}
	
}
