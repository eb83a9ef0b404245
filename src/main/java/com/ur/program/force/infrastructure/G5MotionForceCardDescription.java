/*
 * Card panel that shows only the force plane illustration, as the icon of a single label added in
 * the constructor.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import javax.swing.JLabel;

class G5MotionForceCardDescription extends CardPanel
{
	G5MotionForceCardDescription()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		JLabel image = new JLabel();
		image.setIcon(IllustrationImageResource.forcePlane());
		add(image);
	}
	
	
}
