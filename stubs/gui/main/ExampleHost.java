// Stand-in for the absent host program: does the host's part in starting the module. It starts the bundle in an
// embedded OSGi framework, builds the injector from the bundle's bindings, opens the program window and answers
// dashboard commands read from standard input, one a line.
package gui.main;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.program.Activator;
import com.ur.program.ServiceBinderImpl;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.LeftOfExtension;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventManager;
import com.ur.view.action.ShutdownAction;

import gui.commandpanels.AssignmentCard;
import gui.commandpanels.CircleMoveCard;
import gui.commandpanels.EmptyCard;
import gui.commandpanels.ForceCard;
import gui.commandpanels.MoveCard;
import gui.commandpanels.PositionCard;
import gui.commandpanels.ProgramCard;
import gui.commandpanels.SetCard;
import gui.commandpanels.SuppressedCard;
import gui.commandpanels.WaitCard;
import gui.commandpanels.WaypointCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.NewSeekCard;
import gui.commandpanels.wizards.PatternCard;
import gui.commandpanels.wizards.SeekCard;
import gui.polyscope.ProgramTab;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.RightTabbedView;
import gui.program.AssignmentNode;
import gui.program.CircleMoveNode;
import gui.program.ForceNode;
import gui.program.MainProgram;
import gui.program.MoveNode;
import gui.program.PatternNode;
import gui.program.ProgramRootNode;
import gui.program.SetNode;
import gui.program.StackNode;
import gui.program.SuppressedNode;
import gui.program.WaitNode;
import gui.program.WaypointNode;
import gui.tree.SidePlaceholders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.tree.TreePath;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class ExampleHost {

    /** The card the host shows for each kind of node; the first that fits is taken. */
    private static final Map<Class<?>, Class<? extends CardPanel>> cardsByNode = new LinkedHashMap<>();
    private static final int CARD_WIDTH = 730;

    static {
        cardsByNode.put(PatternNode.Position.class, PositionCard.class);
        cardsByNode.put(WaypointNode.class, WaypointCard.class);
        cardsByNode.put(MoveNode.class, MoveCard.class);
        cardsByNode.put(SetNode.class, SetCard.class);
        cardsByNode.put(WaitNode.class, WaitCard.class);
        cardsByNode.put(AssignmentNode.class, AssignmentCard.class);
        cardsByNode.put(ForceNode.class, ForceCard.class);
        cardsByNode.put(CircleMoveNode.class, CircleMoveCard.class);
        cardsByNode.put(SuppressedNode.class, SuppressedCard.class);
        cardsByNode.put(MainProgram.class, ProgramCard.class);
        cardsByNode.put(ProgramRootNode.class, ProgramCard.class);
    }

    /**
     * Starts the bundle in an embedded framework and builds the injector from its bindings for the
     * pendant's generation ("g3", else G5), up to and with load.
     */
    public static Builder start(String generation) {
        // The host's look: the width of a tool bar icon, and narrow button margins, so that a tool bar button
        // shows its action's name.
        UIManager.put("tool.icon.width", 48);
        UIManager.put("Button.margin", new InsetsUIResource(2, 2, 2, 2));
        EventManager.removeAllListeners();
        BundleContext context;
        try {
            Felix framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString()));
            framework.start();
            context = framework.getBundleContext();
            new Activator().start(context);
        } catch (Exception e) {
            throw new IllegalStateException("The bundle did not start", e);
        }
        ServicesBinder services = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));
        Binder binder = new Binder();
        services.bind(binder);
        if (isG3(generation)) {
            ServiceBinderImpl.bindG3(binder);
        } else {
            ServiceBinderImpl.bindG5(binder);
        }
        Builder builder = binder.build();
        services.load(builder);
        return builder;
    }

    private static boolean isG3(String generation) {
        return "g3".equalsIgnoreCase(generation);
    }

    public static void main(String[] args) throws Exception {
        String generation = System.getProperty("polyscope.generation", "g5");
        // Every part reads the generation from this property, whatever its own default.
        System.setProperty("polyscope.generation", generation);
        Builder builder = start(generation);
        builder.getExtensions(OnStartup.class).forEach(OnStartup::onStartup);
        SwingUtilities.invokeAndWait(() -> openWindow(builder, generation));
        answerDashboard(builder, new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    private static void openWindow(Builder builder, String generation) {
        JFrame frame = new JFrame("Program (" + generation.toUpperCase() + ")");
        ProgramFilePersistence persistence = builder.get(ProgramFilePersistence.class);
        JMenu file = new JMenu("File");
        // The host places each file action by its InternalName: new and load programs each in their own submenu.
        Map<String, String> submenus = Map.of(ProgramFilePersistence.NEW_PROGRAM, "New", ProgramFilePersistence.LOAD_PROGRAM, "Load");
        for (Action action : List.of(persistence.createNewProgramAction(), persistence.createLoadProgramAction(),
                persistence.createSaveAsProgramAction(), persistence.createSaveAllAction())) {
            String submenu = submenus.get(action.getValue("InternalName"));
            if (submenu == null) {
                file.add(action);
            } else {
                JMenu menu = new JMenu(submenu);
                menu.add(action);
                file.add(menu);
            }
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        frame.setJMenuBar(menuBar);
        frame.setContentPane(createMainPanel(builder, generation));
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        ShutdownManager.shutdown = () -> System.exit(0);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                builder.get(ShutdownAction.class).actionPerformed(null);
            }
        });
        frame.setSize(1280, 800);
        frame.setVisible(true);
    }

    /**
     * The main panel with its program tab (the bound program panel with the program tree, its header
     * and footer, the left-of views and the card of the selected node, placed through the bound side
     * placeholders), the move tab and the auto-move tab.
     */
    public static MainPanel createMainPanel(Builder builder, String generation) {
        MainPanel mainPanel = builder.get(MainPanel.class);
        ProgramPanel programPanel = (ProgramPanel) builder.get(RightTabbedView.class);
        builder.getExtensions(HeaderExtension.class).forEach(header -> programPanel.add(header.createHeader(), BorderLayout.NORTH));
        builder.getExtensions(FooterExtension.class).forEach(footer -> programPanel.add(atLeastMinimumHeight(footer.createFooter()), BorderLayout.SOUTH));

        FlippablePanel cards = new FlippablePanel();
        // The host lays its cards out for the width that the screen leaves beside the node list and the program tree.
        cards.setPreferredSize(new Dimension(CARD_WIDTH, 0));
        List<Class<? extends CardPanel>> cardTypes = Arrays.asList(EmptyCard.class, WaypointCard.class, MoveCard.class, PositionCard.class,
                NewPatternCard.class, PatternCard.class, NewSeekCard.class, SeekCard.class, SetCard.class, WaitCard.class, AssignmentCard.class,
                ForceCard.class, CircleMoveCard.class, SuppressedCard.class);
        for (Class<? extends CardPanel> cardType : cardTypes) {
            addCard(cards, builder.get(cardType), mainPanel);
        }
        if (!isG3(generation)) {
            addCard(cards, builder.get(ProgramCard.class), mainPanel);
        }
        builder.get(ProgramPanel.ProgramPanelContribution.class).contribute(cards);
        programPanel.getTree().addTreeSelectionListener(e -> showCard(cards, programPanel.getTree().getSelectionPath()));

        ProgramTab programTab = new ProgramTab();
        programTab.setLayout(new BorderLayout());
        SidePlaceholders sides = builder.get(SidePlaceholders.class);
        sides.setParent(programTab);
        builder.getExtensions(LeftOfExtension.class).forEach(left -> sides.setLeft(left.create()));
        sides.setCenter(programPanel);
        sides.setRight(cards);
        // Back from the move tabs, the card shows its node afresh.
        programTab.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                showCard(cards, programPanel.getTree().getSelectionPath());
            }
        });
        mainPanel.add(programTab, ProgramTab.class.getName());
        mainPanel.add(builder.get(MoveTab.class), MoveTab.class.getName());
        mainPanel.add(builder.get(AutoMoveTab.class), AutoMoveTab.class.getName());
        showCard(cards, null);
        return mainPanel;
    }

    /** The host lays a footer out no lower than its buttons. */
    private static JComponent atLeastMinimumHeight(JComponent footer) {
        Dimension preferred = footer.getPreferredSize();
        footer.setPreferredSize(new Dimension(preferred.width, Math.max(preferred.height, footer.getMinimumSize().height)));
        return footer;
    }

    private static void addCard(FlippablePanel cards, CardPanel card, MainPanel mainPanel) {
        card.setFlipManager(mainPanel);
        cards.addCardPanel(card);
    }

    /** Enters the card for the selected node's kind with that node; the empty card where there is none. */
    private static void showCard(FlippablePanel cards, TreePath selection) {
        Object node = selection == null ? null : selection.getLastPathComponent();
        Class<? extends CardPanel> card = node instanceof PatternNode ? ((PatternNode) node).getCardClass()
                : node instanceof StackNode ? ((StackNode) node).getCardClass()
                : cardsByNode.entrySet().stream().filter(each -> each.getKey().isInstance(node)).map(Map.Entry::getValue).findFirst().orElse(EmptyCard.class);
        boolean held = Arrays.stream(cards.getComponents()).anyMatch(card::isInstance);
        cards.switchTo(held ? card : EmptyCard.class, node);
    }

    /** Answers each line read with the reply of the bound dashboard action for that command. */
    public static void answerDashboard(Builder builder, BufferedReader in, PrintStream out) throws IOException {
        Map<String, DashBoardAction> actions = new LinkedHashMap<>();
        builder.getExtensions(DashBoardAction.class).forEach(action -> actions.put(action.getCommand(), action));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            DashBoardAction action = actions.get(line.trim());
            out.println(action == null ? "Could not understand: '" + line.trim() + "'" : action.perform());
        }
    }
}
