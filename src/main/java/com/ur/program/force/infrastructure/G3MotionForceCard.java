/*
 * Card shown in G3ForceCard's force-type panel for the MOTION force type. It holds a single
 * left-aligned label with the force-plane illustration.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;

class G3MotionForceCard extends CardPanel {

    private JLabel jLabel2;

    G3MotionForceCard() {
        initComponents();
    }

    private void initComponents() {

        jLabel2 = new JLabel();

        setMinimumSize(new Dimension(0, 0));
        setName("MoveCard"); // NOI18N
        setLayout(new FlowLayout(FlowLayout.LEFT));

        // Plain style at size 18, set on a label that is given only an icon.
        jLabel2.setFont(new Font("Ubuntu", 0, 18));
        jLabel2.setIcon(IllustrationImageResource.forcePlane());
        add(jLabel2);
    }

}
