/*
 * Card panel that shows only the force line illustration, as the icon of a single label added in
 * the constructor.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import javax.swing.JLabel;

class G5FrameForceCardDescription extends CardPanel
{
	G5FrameForceCardDescription()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		JLabel image = new JLabel();
		image.setIcon(IllustrationImageResource.forceLine());
		add(image);
	}	
}
