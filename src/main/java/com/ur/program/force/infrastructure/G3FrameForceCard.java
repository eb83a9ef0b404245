/*
 * Card shown in G3ForceCard's force-type panel for both the SIMPLE and FRAME force types. It holds
 * a single left-aligned label carrying the force-line illustration and keeps no state.
 */
package com.ur.program.force.infrastructure;

import com.ur.resources.IllustrationImageResource;
import com.ur.swing.CardPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;

class G3FrameForceCard extends CardPanel {

    private JLabel jLabel2;

    G3FrameForceCard() {
        initComponents();
    }

    private void initComponents() {

        jLabel2 = new JLabel();

        setMinimumSize(new Dimension(0, 0));
        setName("MoveCard"); // NOI18N
        setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setIcon(IllustrationImageResource.forceLine());
        add(jLabel2);
    }

}
