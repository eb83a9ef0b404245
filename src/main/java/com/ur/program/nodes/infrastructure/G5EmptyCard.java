/*
 * Fills the card with one centred heading that asks the user to select a node from the node list,
 * drawn in the look-and-feel's disabled foreground colour.
 */
package com.ur.program.nodes.infrastructure;

import com.ur.program.internal.TextResource;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.EmptyCard;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class G5EmptyCard extends EmptyCard {

    private final ViewContext view;

    @Inject
    G5EmptyCard(ViewContext view) {
        // This must be set before initComponents, which uses it to load the TextResource.
        this.view = view;

        initComponents();
        assignHelpIds();
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_empty");
    }

    /**
     * Left empty because the prompt does not change with the selected node.
     */
    @Override
    protected void updateCard() {
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        TextResource text = view.getTextResource(TextResource.class);
        // The anonymous subclass's initializer block runs right after JLabel's constructor has set
        // the HTML text, so the centring and colour apply to this one label only.
        JLabel label = new JLabel(HTML.html(HTML.h1(text.selectNodeFromNodeList()))) {
            {
                setHorizontalTextPosition(SwingConstants.CENTER);
                setVerticalTextPosition(CENTER);
                setForeground(G5LookAndFeel.DISABLED_FOREGROUND);
                setHorizontalAlignment(SwingConstants.CENTER);
                setVerticalAlignment(SwingConstants.CENTER);
            }
        };
        add(label, BorderLayout.CENTER);
    }
}
