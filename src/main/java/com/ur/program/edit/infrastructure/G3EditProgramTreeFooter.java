/*
 * Builds an alternative footer that is itself a card-layout panel with two cards: a default row of
 * search, undo, redo and expand-tree buttons, and a search field. The search button flips to the
 * field and continues the search. Closing the field ends the search, flips back and hides
 * navigation, and each search word begins a new search. Every step repaints the program panel, and
 * createFooter appends the search post-renderer to that panel. Because createFooter lays out and
 * returns this same instance, each call adds another pair of cards and another renderer.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;
import com.ur.program.search.JSearchTextField;
import com.ur.program.search.SearchBackendService;
import com.ur.program.search.SearchListener;
import com.ur.program.search.SearchPostRenderer;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.view.action.ExpandTreeAction;
import com.ur.view.actions.EditProgramActionFactory;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;
import gui.polyscope.program.ProgramPanel;
import gui.tools.dialogs.CardLayoutUtil;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Extension("EditProgramTree")
public class G3EditProgramTreeFooter extends JPanel implements FooterExtension {

    /**
     * The width is read once, when the class loads, and makes every icon button square.
     * UIManager.getInt gives 0 when the key holds no Integer.
     */
    private static final int ICON_WIDTH = UIManager.getInt("tool.icon.width");
    private static final Dimension BUTTON_SIZE = new Dimension(ICON_WIDTH, ICON_WIDTH);

    /**
     * These strings are the card names in the CardLayout; the search field also carries
     * SEARCH_TEXT_FIELD as its component name.
     */
    private static final String SEARCH_TEXT_FIELD = "SEARCH_TEXT_FIELD";
    public static final String DEFAULT = "DEFAULT";

    private final ProgramPanel programPanel;
    private final EditProgramActionFactory actionFactory;
    private final SearchBackendService searchBackendService;
    private final ImageResource images;

    @Inject
    G3EditProgramTreeFooter(ProgramPanel programPanel, EditProgramActionFactory actionFactory, SearchBackendService searchBackendService,
            ImageResource images) {
        this.programPanel = programPanel;
        this.actionFactory = actionFactory;
        this.searchBackendService = searchBackendService;
        this.images = images;
    }

    @Override
    public JComponent createFooter() {

        final JPanel defaultPanel = new JPanel();
        defaultPanel.setPreferredSize(new Dimension(180, 20));
        defaultPanel.setLayout(new GridBagLayout());

        final JSearchTextField searchPanel = createSearchFieldPanel();

        // createSearchButton already adds the button to defaultPanel. The add call below moves it
        // under GridBag constraints, because Swing removes a component from its current parent
        // before adding it again.
        final JButton searchButton = createSearchButton(searchPanel, defaultPanel);

        programPanel.appendPostTreeCellRenderer(new SearchPostRenderer(searchBackendService));

        final JButton undoButton = createButton(actionFactory.createUndoProgramAction());

        final JButton redoButton = createButton(actionFactory.createRedoProgramAction());

        final JButton resizeTree = createExpandTreeView();

        // Each double-brace block sets constraint fields in an initializer. gridx stays RELATIVE,
        // so the buttons line up left to right in add order.
        defaultPanel.add(searchButton, new GridBagConstraints() {
            {
                weightx = 0;
                ipady = 2;
                insets = new Insets(0, 0, 0, 2);
            }
        });

        defaultPanel.add(undoButton, new GridBagConstraints() {
            {
                weightx = 0;
                ipady = 2;
            }
        });

        defaultPanel.add(redoButton, new GridBagConstraints() {
            {
                weightx = 0;
                ipady = 2;
                insets = new Insets(0, 2, 0, 2);
            }
        });

        defaultPanel.add(resizeTree, new GridBagConstraints() {
            {
                // Only this button has a non-zero weightx, so it takes all the spare width and
                // fills it horizontally.
                weightx = 10;
                insets = new Insets(0, 0, 0, 1);
                fill = GridBagConstraints.HORIZONTAL;
            }
        });

        // CardLayout first shows the first card added, so the footer opens on DEFAULT.
        setLayout(new CardLayout());
        add(defaultPanel, DEFAULT);
        add(searchPanel, SEARCH_TEXT_FIELD);

        return this;
    }

    private JButton createExpandTreeView() {
        final ExpandTreeAction expandTreeAction = (ExpandTreeAction) actionFactory.createExpandTreeViewAction();
        // The action is given the program panel it should resize before the button is made from
        // it.
        expandTreeAction.setPanel(programPanel);
        final JButton resizeTree = new JButton(expandTreeAction);
        resizeTree.setName("treeResize:TreePanel");
        return resizeTree;
    }

    private JButton createSearchButton(final JSearchTextField searchPanel, JPanel defaultPanel) {
        final JButton searchButton = createButton(defaultPanel, images.programSearch());
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The steps run in this order: show the field, resume the backend search, repaint
                // with its matches, then show the navigation controls.
                CardLayoutUtil.flipToCard(G3EditProgramTreeFooter.this, SEARCH_TEXT_FIELD);
                searchBackendService.continueSearch();
                programPanel.repaint();
                searchPanel.showNavigation();
            }
        });
        HelpLoader.assignHelpId(searchButton, "gui:search_functionality");
        return searchButton;
    }
    private JSearchTextField createSearchFieldPanel() {
        final JSearchTextField searchPanel = new JSearchTextField(new ControlProgramTreeStructure(new Provider<ProgramPanel>() {

            @Override
            public ProgramPanel get() {
                return programPanel;
            }
        }), searchBackendService, images);
        searchPanel.setName(SEARCH_TEXT_FIELD);
        // Closing undoes the search button's steps in reverse: end the search, flip back to
        // DEFAULT, repaint without matches, and hide navigation.
        searchPanel.addCloseListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchBackendService.endSearch();
                CardLayoutUtil.flipToCard(G3EditProgramTreeFooter.this, DEFAULT);
                programPanel.repaint();
                searchPanel.hideNavigation();
            }
        });

        searchPanel.registerSearchListener(new SearchListener() {
            @Override
            public void searchWordEvent(String term) {
                searchBackendService.beginSearch(term);
                programPanel.repaint();
            }
        });
        return searchPanel;
    }

    private JButton createButton(Action action) {
        JButton result = new JButton(action);
        result.setPreferredSize(BUTTON_SIZE);
        result.setMinimumSize(BUTTON_SIZE);
        result.setMaximumSize(BUTTON_SIZE);

        // An action that is also a MouseListener gets the button's mouse events as well as its
        // action events.
        if (action instanceof MouseListener) {
            result.addMouseListener((MouseListener) action);
        }

        return result;
    }

    /**
     * This variant uses BUTTON_SIZE and, unlike createButton(Action), adds the button to the given
     * panel.
     */
    private JButton createButton(JPanel toolbar, Icon icon) {
        return createButton(toolbar, icon, BUTTON_SIZE);
    }

    private JButton createButton(JPanel toolbar, Icon icon, Dimension buttonSize) {
        JButton result = new JButton();
        result.setIcon(icon);
        result.setPreferredSize(buttonSize);
        result.setMinimumSize(buttonSize);
        result.setMaximumSize(buttonSize);
        toolbar.add(result);
        return result;
    }
}
