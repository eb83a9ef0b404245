// Stand-in for the absent host program: the program screen's tree of the current program, which follows its changes and selection.
package gui.polyscope.program;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.swing.extensible.PostTreeCellRenderer;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventManager;

import gui.installation.services.ProgramLookupService;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

@Singleton
public class ProgramPanel extends RightTabbedView {

    private final List<PostTreeCellRenderer> postRenderers = new CopyOnWriteArrayList<>();
    private final ProgramLookupService lookupService;
    private final DefaultTreeModel model;
    private final JTree tree;
    private final JScrollPane treeView;
    private int selecting;

    @Inject
    public ProgramPanel(ProgramLookupService lookupService, SaveProgramService saveProgramService, EventManager eventManager) {
        setLayout(new BorderLayout());
        this.lookupService = lookupService;
        model = new DefaultTreeModel(lookupService.getProgramRootNode());
        tree = new JTree(model);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {
                Component cell = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                for (PostTreeCellRenderer each : postRenderers) {
                    cell = each.getTreeCellRendererComponent(cell, tree, value, selected, expanded, leaf, row, hasFocus);
                }
                return cell;
            }
        });
        // A card that the tree's listeners show may change its node, and so reload the tree, before the program knows
        // the node is selected.
        tree.setSelectionModel(new DefaultTreeSelectionModel() {
            @Override
            protected void fireValueChanged(TreeSelectionEvent e) {
                selecting++;
                try {
                    super.fireValueChanged(e);
                } finally {
                    selecting--;
                }
            }
        });
        // The tree's selection now, not the event's: a listener may have changed it since.
        tree.addTreeSelectionListener(e -> {
            TreePath path = tree.getSelectionPath();
            if (path != null && lookupService.getSelectedNode() != path.getLastPathComponent()) {
                ((ProgramNode) path.getLastPathComponent()).setSelected();
            }
        });
        followSelection(lookupService.getProgramRootNode());
        eventManager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                model.setRoot(lookupService.getProgramRootNode());
                followSelection(lookupService.getProgramRootNode());
            }
        });
        saveProgramService.addChangeListener(e -> reload());
        eventManager.addStrongListener(ProgramNode.ChangeListener.class, node -> tree.repaint());
        treeView = new JScrollPane(tree);
        add(treeView, BorderLayout.CENTER);
    }

    private void followSelection(ProgramRootNode root) {
        if (root == null) {
            return;
        }
        root.addSelectionListener(node -> {
            if (node != null && node.getRoot() == model.getRoot()) {
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        });
    }

    /**
     * Shows the program's current structure, all rows open, with its selected node selected; while the tree tells of a
     * new selection, the program may not know it yet.
     */
    private void reload() {
        ProgramNode selected = selecting > 0 ? (ProgramNode) tree.getLastSelectedPathComponent() : lookupService.getSelectedNode();
        model.reload();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        if (selected != null && selected.getRoot() == model.getRoot()) {
            tree.setSelectionPath(new TreePath(selected.getPath()));
        }
    }

    public JTree getTree() {
        return tree;
    }

    public JComponent getTreeView() {
        return treeView;
    }

    public void appendPostTreeCellRenderer(PostTreeCellRenderer renderer) {
        postRenderers.add(renderer);
    }

    public void setTreeBackground(Color background) {
        tree.setBackground(background);
    }

    public void resizeProgramTreeToWidth(int width) {
        treeView.setPreferredSize(new Dimension(width, treeView.getPreferredSize().height));
        revalidate();
    }

    /** The part of the program tab that differs between the pendant's generations. */
    public interface ProgramPanelContribution {

        /** Adds the generation's own cards to the program tab's cards. */
        void contribute(FlippablePanel cards);
    }

    /** G3 inserts nodes from the structure tab, a card beside the node cards. */
    public static class G3ProgramPanelContribution implements ProgramPanelContribution {
        private final StructureTab structureTab;

        @Inject
        public G3ProgramPanelContribution(StructureTab structureTab) {
            this.structureTab = structureTab;
        }

        public void contribute(FlippablePanel cards) {
            cards.addCardPanel(structureTab);
        }
    }

    /** G5 inserts nodes from the add-node view left of the tree, so it adds no card. */
    public static class G5ProgramPanelContribution implements ProgramPanelContribution {
        public void contribute(FlippablePanel cards) {
        }
    }
}
