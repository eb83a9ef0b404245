/*
 * Shows and edits how the current waypoint is linked, where waypoints of the same position type
 * that share a name count as linked. update(WaypointNode) stores the node and rebuilds the widgets
 * from the naming service. It then flips a card panel between a name label with a link button and
 * a name combo box with an unlink button. Picking a name in the combo box renames the current node
 * to that name, which links it. Unlinking gives the node a fresh unique name. Undo and redo
 * refresh the view from the stored node.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.domain.services.NamedEntityCollection;
import com.ur.domain.services.NamingService;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.reversible.Reversible;
import com.ur.reversible.ReversibleAction;
import com.ur.reversible.UndoRedoListener;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import gui.installation.services.ProgramLookupService;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.ProgramUndoRedoService;
import gui.program.WaypointNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.dialogs.CardLayoutUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.metal.MetalBorders;

/**
 * Also serves as the Provider of the current waypoint, so NameableActiveNode and the helpers below
 * always act on whichever node update last stored.
 */
public class LinkWaypointView extends JPanel implements Provider<WaypointNode> {
    private final transient NamingService namingService;
    private final transient ProgramLookupService programLookupService;
    private final JComboBox selectedWaypoint;
    private final JLabel waypointName;
    private final JPanel waypointNamePanel;
    private final JButton makeLink;
    private final JButton unlink;
    /**
     * Null until the first update call; the undo/redo listener skips refreshing while it is null.
     */
    private WaypointNode currentNode;

    @Inject
    public LinkWaypointView(ViewContext viewContext,
                            ImageResource imageResource,
                            NamingService namingService,
                            WaypointNodeValidationStrategyProvider validationStrategyProvider,
                            ProgramLookupService programLookupService,
                            ProgramUndoRedoService undoRedoService) {
        this.namingService = namingService;
        this.programLookupService = programLookupService;
        final WidgetFactory factory = viewContext.createWidgetFactory();
        // Rename and unlink both go through this wrapper, which reads the node from this view each
        // time and so follows later update calls.
        final NameableActiveNode nameableActiveNode = new NameableActiveNode(this, namingService);

        RenameWaypoint renameListener = new RenameWaypoint(nameableActiveNode, validationStrategyProvider);
        JButton renameWaypointButton = factory.createButton(renameListener);

        waypointName = new JLabel();
        renameWaypointButton.setIcon(com.ur.resources.ImageResource.rename());

        // Both the label and the button open the same name picker, so clicking the displayed name
        // also renames.
        renameListener.bind(waypointName);
        renameListener.bind(renameWaypointButton);

        selectedWaypoint = factory.createComboBox();
        selectedWaypoint.addPopupMenuListener(new LinkPopupListener(viewContext));
        // The empty right inset leaves a 5-pixel gap between the combo box and the unlink button.
        selectedWaypoint.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5),
                selectedWaypoint.getBorder()));
        renameWaypointButton.setName("GeomCardRenameWaypointButton");
        makeLink = factory.createButton(new LinkingAction(imageResource));
        unlink = factory.createButton(new UnlinkingAction(imageResource, nameableActiveNode));

        // isG3 is true when the property is unset, because its default is "g3".
        if (isG3) {
            renameWaypointButton.setBorder(new MetalBorders.ButtonBorder());
            makeLink.setBorder(new MetalBorders.ButtonBorder());
            unlink.setBorder(new MetalBorders.ButtonBorder());
        }
        // The two cards share one slot; LINKED holds the combo box and unlink button, UNLINKED the
        // plain name and link button.
        waypointNamePanel = new JPanel(new CardLayout());
        waypointNamePanel.add(viewContext.createFormBuilder()
                .component(selectedWaypoint, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .component(unlink)
                .getRow(), LINKED
        );
        waypointNamePanel.add(viewContext.createFormBuilder()
                .component(waypointName, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .component(makeLink)
                .getRow(), UNLINKED
        );
        JPanel panel = viewContext.createFormBuilder()
                .component(renameWaypointButton)
                .component(waypointNamePanel, FormBuilder.PanelConstraints.SPAN_5_COLUMNS)
                .getRow();

        setLayout(new BorderLayout());
        add(panel);
        // Undo or redo can change waypoint names behind the view, so after either one the widgets
        // are rebuilt from the stored node.
        undoRedoService.addListener(new UndoRedoListener<ProgramNode>() {
            @Override
            public void perform(ReversibleAction reversibleAction, Reversible<ProgramNode> reversible) {
                if (reversibleAction == ReversibleAction.PostUndo || reversibleAction == ReversibleAction.PostRedo) {
                    if (currentNode != null) {
                        update(currentNode);
                    }
                }
            }
        });
    }

    @Override
    public WaypointNode get() {
        return currentNode;
    }

    /**
     * Expects a non-null node. The field must be set first, because the helpers read the node's
     * type through get(). Example: with waypoints of one type named A, A and B and the current
     * node named A, linking is enabled (3 > 1) and the linked card is shown (2 nodes named A).
     */
    public void update(WaypointNode currentNode) {
        this.currentNode = currentNode;
        makeLink.setEnabled(moreThanOneWaypointAvailable());
        final boolean showLinked = isThisWaypointLinked(currentNode);
        waypointName.setText(currentNode.getName());
        selectedWaypoint.setModel(WaypointNodeModel.includeSelf(currentNode, namingService));
        selectedWaypoint.setSelectedItem(currentNode.getName());
        CardLayoutUtil.flipToCard(waypointNamePanel, showLinked ? LINKED : UNLINKED);
    }

    /**
     * The count includes the current node itself, so a second unsuppressed node of the same type
     * and name is enough to count as linked.
     */
    private boolean isThisWaypointLinked(WaypointNode currentNode) {
        if (getWaypointNodesByTypeAndName(get().getType(), currentNode.getName()).size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts all unsuppressed waypoints of the current type, the current one included, so a lone
     * waypoint leaves the link button disabled.
     */
    private boolean moreThanOneWaypointAvailable() {
        if (getWaypointNodesOfType(get().getType()).size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    class UnlinkingAction extends AbstractActionDefinition {
        private final transient NameableActiveNode nameableActiveNode;

        public UnlinkingAction(ImageResource imageResource, NameableActiveNode waypointActiveNode) {
            this.nameableActiveNode = waypointActiveNode;
            putValue(SMALL_ICON, imageResource.linkIcon());
            putValue("Function", ActionDefinition.Function.PRIMARY_INLINE_ACTION);
        }

        @Override
        @CompoundProgramChange
        public void actionPerformed(ActionEvent e) {
            // Acts only while another waypoint of this type exists. The new name is unique among
            // all waypoints, which breaks every shared name and so unlinks the node. The view is
            // then rebuilt.
            if (outerView().makeLink.isEnabled()) {
                nameableActiveNode.generateUniqueName();
                outerView().update(outerView().currentNode);
            }
        }

        private LinkWaypointView outerView() {
            return LinkWaypointView.this;
        }
    }

    private class LinkingAction extends AbstractActionDefinition {

        public LinkingAction(ImageResource imageResource) {
            putValue(SMALL_ICON, imageResource.linkIcon());
            putValue("Function", ActionDefinition.Function.INLINE_ACTION);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Shows the combo box card before anything is chosen; if the popup closes with no new
            // name, the deferred update flips back to the card that matches the real link state.
            CardLayoutUtil.flipToCard(waypointNamePanel, LINKED);
            selectedWaypoint.setModel(WaypointNodeModel.includeSelf(currentNode, namingService));
            // The popup is opened on a later event-queue turn, after the button click has been
            // handled.
            SwingUtil.invokeLater(new Runnable() {
                public void run() {
                    selectedWaypoint.showPopup();
                }
            });
        }
    }

    private class LinkPopupListener implements PopupMenuListener {
        private ViewContext viewContext;
        /**
         * Reset each time the popup opens, so a cancel only affects the closing of that same
         * popup.
         */
        private boolean isCancelled = false;

        LinkPopupListener(ViewContext viewContext) {
            this.viewContext = viewContext;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            isCancelled = false;
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            String nameOfSelectedNode = (String) selectedWaypoint.getSelectedItem();
            // A cancel or reselecting the node's own name changes nothing; the view is still
            // refreshed to undo the card flip made by LinkingAction.
            if (isCancelled || isSameName(currentNode, nameOfSelectedNode)) {
                updateLater(currentNode);
                return;
            }

            linkWaypoints(nameOfSelectedNode);
            // Runs after the rename, so the check sees the node already carrying the selected
            // name.
            showLinkStatusPopup(nameOfSelectedNode);

            // Deferred to a later event-queue turn so the combo box model is not replaced while
            // its popup is still closing.
            updateLater(currentNode);
        }

        private boolean isSameName(WaypointNode waypointNode, String nameOfSelectedNode) {
            return waypointNode.getName().equals(nameOfSelectedNode);
        }

        private void showLinkStatusPopup(String nameOfSelectedNode) {
            if (isThisWaypointLinked(currentNode)) {
                DisplayMessageFactory.inform(unlink,
                        viewContext.getTextResource(TextResource.class).waypointIsLinkedTo(currentNode.getName()));
            } else if (!currentNode.isLinkable() || !isNodeLinkable(nameOfSelectedNode)) {
                DisplayMessageFactory.inform(makeLink,
                        viewContext.getTextResource(TextResource.class).unableToLinkWaypoints());
            }
        }

        /**
         * Linking is done only by giving the current node the selected name; no other link record
         * is written.
         */
        private void linkWaypoints(String selected) {
            currentNode.setName(selected);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
            isCancelled = true;
        }
    }

    private void updateLater(final WaypointNode waypointNode) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                update(waypointNode);
            }
        });
    }

    /**
     * Returns false when no node of the current type has the name, because the loop never runs.
     * Otherwise it stops at the first node that is not linkable, so the result is true only if
     * every match is linkable.
     */
    private boolean isNodeLinkable(String nameOfNode) {
        boolean isLinkable = false;
        List<WaypointNode> waypointNodes = getWaypointNodesByTypeAndName(get().getType(), nameOfNode);
        for (WaypointNode waypointNode : waypointNodes) {
            isLinkable = waypointNode.isLinkable();
            if (!isLinkable) {
                break;
            }
        }
        return isLinkable;
    }

    private List<WaypointNode> getWaypointNodesOfType(PositionNodeType type) {
        // Waypoints are taken from every named entity, not just this program. Suppressed ones are
        // dropped so they neither count as links nor enable linking.
        NamedEntityCollection allWaypoints = namingService.getAllEntities().filterByType(WaypointNode.class);
        List<WaypointNode> matchingType = new ArrayList<WaypointNode>();

        for (Object each : allWaypoints) {
            WaypointNode eachNode = (WaypointNode) each;
            if (eachNode.getType() == type && !isSuppressed(eachNode, programLookupService)) {
                matchingType.add(eachNode);
            }
        }
        return matchingType;
    }

    private List<WaypointNode> getWaypointNodesByTypeAndName(PositionNodeType type, String name) {
        List<WaypointNode> waypointNodesOfType = getWaypointNodesOfType(type);
        List<WaypointNode> matchingTypeAndName = new ArrayList<WaypointNode>();
        for (WaypointNode each : waypointNodesOfType) {
            // Name comparison is exact and case-sensitive.
            if (name.equals(each.getName())) {
                matchingTypeAndName.add(each);
            }
        }
        return matchingTypeAndName;
    }

    private boolean isSuppressed(WaypointNode waypointNode, ProgramLookupService programLookupService) {
        ProgramRootNode programRootNode = programLookupService.getProgramRootNode();
        // Without a program root node, no waypoint is treated as suppressed.
        if (programRootNode != null) {
            return programRootNode.isSuppressed(waypointNode);
        }
        return false;
    }

    private static final boolean isG3 = System.getProperty("polyscope.generation", "g3").equalsIgnoreCase("g3");

    private static final String LINKED = "linking combobox";
    private static final String UNLINKED = "unlinked label";
}
