/*
 * Card that G3ForceCard's second flippable panel shows when the node is not advanced. It holds a
 * single label with the localized simple-force description.
 */
package com.ur.program.force.infrastructure;

import com.ur.swing.CardPanel;

import gui.tools.LanguagePack;

import java.awt.Dimension;

import javax.swing.JLabel;

class G3SimpleForceCard extends CardPanel {

    private JLabel simpleDescriptionLabel;

    G3SimpleForceCard() {
        initComponents();
    }

    private void initComponents() {
        setMinimumSize(new Dimension(0, 0));
        setName("MoveCard");

        simpleDescriptionLabel = new JLabel();
        simpleDescriptionLabel.setText(LanguagePack.getText("COMMAND_SIMPLE_FORCE"));
        // The width is fixed at 300 in the minimum, maximum and preferred sizes. The height may
        // range from 17, with 200 preferred.
        simpleDescriptionLabel.setMaximumSize(new Dimension(300, 17));
        simpleDescriptionLabel.setMinimumSize(new Dimension(300, 17));
        simpleDescriptionLabel.setPreferredSize(new Dimension(300, 200));

        this.add(simpleDescriptionLabel);
    }

}
