/*
 * Builds the header of the edit tree: a search field that drives the shared search backend and
 * then repaints the program tree. The field walks the tree through a structure controller whose
 * provider returns the injected panel, and the field is registered as the backend's search view.
 * Entering a search word begins a search, and closing the field ends it. Both actions then repaint
 * the tree so that its rendering matches the current search state.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.search.JSearchTextField;
import com.ur.program.search.SearchBackendService;
import com.ur.program.search.SearchListener;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.HeaderExtension;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.polyscope.program.ProgramPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

@Extension("EditProgramTree")
public class EditProgramTreeHeader implements HeaderExtension {

    private final SearchBackendService searchBackendService;
    private final ProgramPanel panel;
    private final ImageResource images;

    /**
     * The decoration is asked for only so that it styles the program panel and adds the search
     * highlighting to it, where the G5 program tree is set up.
     */
    @Inject
    public EditProgramTreeHeader(SearchBackendService searchBackendService, ProgramPanel panel, ImageResource images, EditProgramTreeDecoration decoration) {
        this.searchBackendService = searchBackendService;
        this.panel = panel;
        this.images = images;
    }

    @Override
    public JComponent createHeader() {
        JPanel result = new JPanel();
        final JSearchTextField searchPanel = new JSearchTextField(
                new ControlProgramTreeStructure(new Provider<ProgramPanel>() {

                    @Override
                    public ProgramPanel get() {
                        // Every call returns the same injected panel, so the controller always
                        // works on the tree that this header repaints.
                        return panel;
                    }
                }), searchBackendService, images);
        // The new field is handed to the backend as its search view on each createHeader call.
        searchBackendService.setSearchView(searchPanel);
        searchPanel.setClearOnClose();
        // The empty border is the outer part, so it adds 3 px above, left and right and 10 px
        // below, outside the field's own border.
        searchPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 10, 3), searchPanel.getBorder()));

        searchPanel.addCloseListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exiting ends the search before the repaint, so the tree shows no matches.
                searchBackendService.endSearch();
                panel.getTree().repaint();
            }
        });

        searchPanel.registerSearchListener(new SearchListener() {
            @Override
            public void searchWordEvent(String term) {
                // Each new term starts a search, and the repaint lets the tree redraw with the
                // matches for that term.
                searchBackendService.beginSearch(term);
                panel.getTree().repaint();
            }
        });

        // The field sits in the CENTER, so it takes the whole width of the header.
        result.setLayout(new BorderLayout());
        result.add(searchPanel, BorderLayout.CENTER);

        return result;
    }
}
