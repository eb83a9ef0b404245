/*
 * Card panel whose constructor adds one label with the force line illustration as its icon.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import javax.swing.JLabel;

class G5SimpleForceCardDescription extends CardPanel {

    G5SimpleForceCardDescription() {
        JLabel image = new JLabel();
        image.setIcon( IllustrationImageResource.forceLine());
        add(image);
    }
}
