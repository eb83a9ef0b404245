/*
 * Shows a placeholder card with a header, a description and a Structure button that switches the
 * view to StructureTab; the card holds no state that needs refreshing.
 */
package com.ur.program.nodes.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

import com.ur.i18n.TextResource;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.EmptyCard;
import gui.polyscope.program.StructureTab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JButton;

public class G3EmptyCard extends EmptyCard {

    private final ViewContext view;

    @Inject
    G3EmptyCard(ViewContext view) {
        // This must be stored before initPanel runs, because initPanel reads view for its texts
        // and its form builder.
        this.view = view;

        initPanel();
        assignHelpIds();
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_empty");
    }

    /**
     * Nothing on this card depends on the selected node, so there is nothing to refresh.
     */
    @Override
    protected void updateCard() {
        // NO OP
    }

    @Override
    protected void initPanel() {

        // The button is a local variable, so the listener added below is its only link back to
        // this card.
        JButton jumpToStructureTab = new JButton(view.getTextResource().Structure());
        TextResource text = view.getTextResource();

        view.createFormBuilder().headerLabel(text.insertProgramLinesHere())
            .end()
            .description(text.commandEmpty(), SPAN_2_ROWS, SPAN_COLUMNS)
            .end()
            .spacer()
            .spacer()
            .component(jumpToStructureTab)
            .end()
            .setOnPanel(this);

        // Add action listener
        jumpToStructureTab.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        // A click replaces this card with the structure tab through the inherited
                        // switchTo.
                        switchTo(StructureTab.class);
                    }
                }
            );
    }
}
