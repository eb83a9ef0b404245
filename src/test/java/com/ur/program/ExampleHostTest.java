/*
 * Drives whole example hosts of both generations, G3 and G5, through their dashboard and Swing UI.
 * One test records what the service binder binds and checks that the builder can deliver each
 * binding. Others feed dashboard lines, click add-node buttons and cards as a user would, and lay
 * out the default window to check the tree, the footer buttons and the search. The static helpers
 * find and click walk the component tree and are also used by ProgramChangesTest.
 */
package com.ur.program;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.move.MoveTab;
import com.ur.program.search.JSearchTextField;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.text.TextFieldUtils;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;

import gui.commandpanels.AssignmentCard;
import gui.commandpanels.EmptyCard;
import gui.commandpanels.ForceCard;
import gui.commandpanels.MoveCard;
import gui.commandpanels.ProgramCard;
import gui.commandpanels.SetCard;
import gui.commandpanels.WaitCard;
import gui.commandpanels.WaypointCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.NewSeekCard;
import gui.main.ExampleHost;
import gui.main.MainPanel;
import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramTab;
import gui.polyscope.program.ProgramPanel;
import gui.polyscope.program.RightTabbedView;
import gui.polyscope.program.StructureTab;
import gui.program.WaypointNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ExampleHostTest {

    /** Records what the module binds, to walk it. */
    private static class RecordingBinder extends Binder {
        /**
         * Each entry pairs the bound type, at index 0, with its implementation, at index 1.
         */
        final List<Class<?>[]> classes = new ArrayList<>();
        final List<Class<?>[]> extensions = new ArrayList<>();
        /**
         * Keyed bindings keep only the implementation, since the test only asks the builder for
         * that class.
         */
        final List<Class<?>> keyed = new ArrayList<>();

        /**
         * The overrides only record the pairs and never call super.
         */
        @Override
        public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
            classes.add(new Class<?>[]{type, implementation});
        }

        @Override
        public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
            extensions.add(new Class<?>[]{extensionPoint, implementation});
        }

        @Override
        public <K, T> void bindKeyToExtensionPoint(K key, Class<T> extensionPoint, Class<? extends T> implementation) {
            keyed.add(implementation);
        }
    }

    /**
     * For each generation, the shared bindings and then that generation's own bindings are
     * recorded. The started host must return an instance of each bound implementation, list it
     * among its extension point's extensions, and build each keyed implementation.
     */
    @Test
    public void everyBindingOfBothGenerationsCanBeGot() throws Exception {
        for (String generation : new String[]{"g3", "g5"}) {
            Builder builder = ExampleHost.start(generation);
            RecordingBinder bindings = new RecordingBinder();
            new ServiceBinderImpl().bind(bindings);
            if (generation.equals("g3")) {
                ServiceBinderImpl.bindG3(bindings);
            } else {
                ServiceBinderImpl.bindG5(bindings);
            }
            for (Class<?>[] binding : bindings.classes) {
                // A binding recorded only for G3 is checked only against the G3 host, and a
                // G5-only binding only against the G5 host.
                assertTrue(generation + " " + binding[0], binding[1].isInstance(builder.get(binding[0])));
            }
            for (Class<?>[] binding : bindings.extensions) {
                assertTrue(generation + " " + binding[1], builder.getExtensions(binding[0]).stream().anyMatch(binding[1]::isInstance));
            }
            for (Class<?> implementation : bindings.keyed) {
                assertNotNull(builder.get(implementation));
            }
        }
    }

    @Test
    public void dashboardLinesAreAnswered() throws Exception {
        Builder builder = ExampleHost.start("g5");
        // Startup loads an empty program first, so play succeeds and every reply that names the
        // program carries its name.
        builder.getExtensions(OnStartup.class).forEach(OnStartup::onStartup);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExampleHost.answerDashboard(builder, new BufferedReader(new StringReader("play\nstop\npause\nprogramState\nisProgramSaved\nrunning\nfly\n")),
                new PrintStream(out, true));
        String name = DashBoard.getProgram().getName();
        // The trailing empty string shows that each reply, the last included, ends in a newline;
        // an unknown word gets "Could not understand" with the word quoted.
        assertEquals(String.join("\n", "Starting program", "Stopped", "Pausing program", "STOPPED " + name, "true " + name,
                "Program running: false", "Could not understand: 'fly'", ""), out.toString());
    }

    /**
     * Depth-first search for the first visible component of the type that meets the condition,
     * testing a component before its children; returns null when nothing matches. An invisible
     * component is not returned, but its children are still searched.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> condition) {
        for (Component each : root.getComponents()) {
            if (type.isInstance(each) && each.isVisible() && condition.test(type.cast(each))) {
                return type.cast(each);
            }
            T found = each instanceof Container ? find((Container) each, type, condition) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The program tab's card panel is taken to be the flippable panel currently showing an empty,
     * program or waypoint card; other flippable panels are passed over.
     */
    static FlippablePanel cards(MainPanel mainPanel) {
        return find(mainPanel, FlippablePanel.class, each -> each.getCurrentCard() instanceof EmptyCard || each.getCurrentCard() instanceof ProgramCard
                || each.getCurrentCard() instanceof WaypointCard);
    }

    /**
     * Clicks the first visible button whose Action has this name. If no button matches, find
     * returns null and the call fails with a NullPointerException.
     */
    static void click(Container root, String action) {
        find(root, AbstractButton.class, each -> each.getAction() != null && action.equals(each.getAction().getValue(Action.NAME))).doClick();
    }

    @Test
    public void g5InsertedNodesShowTheirCardsAndSetTeachesAWaypoint() throws Exception {
        Builder builder = ExampleHost.start("g5");
        // Clears any program left by an earlier test, so startup loads a fresh empty one.
        DashBoard.setProgram(null);
        builder.getExtensions(OnStartup.class).forEach(OnStartup::onStartup);
        MainPanel mainPanel = ExampleHost.createMainPanel(builder, "g5");
        FlippablePanel cards = cards(mainPanel);
        // Nothing is selected yet, so the empty card shows.
        assertTrue(cards.getCurrentCard() instanceof EmptyCard);
        JTree tree = ((ProgramPanel) builder.get(RightTabbedView.class)).getTree();
        // Selecting the program's root shows the program card, which selects the main program instead.
        tree.setSelectionRow(0);
        assertTrue(cards.getCurrentCard() instanceof ProgramCard);
        assertEquals(1, tree.getLeadSelectionRow());

        // The add-node view's buttons insert the nodes as a user does; a waypoint goes into the selected move.
        Object[][] insertions = {{"Set", SetCard.class}, {"Wait", WaitCard.class}, {"Assignment", AssignmentCard.class}, {"Force", ForceCard.class},
                {"Pallet", NewPatternCard.class}, {"Seek", NewSeekCard.class}, {"Move", MoveCard.class}, {"Waypoint", WaypointCard.class}};
        for (Object[] insertion : insertions) {
            click(mainPanel, (String) insertion[0]);
            assertTrue(insertion[0] + " shows " + cards.getCurrentCard(), ((Class<?>) insertion[1]).isInstance(cards.getCurrentCard()));
        }

        // The last insertion, the waypoint, is still selected.
        WaypointNode waypoint = (WaypointNode) tree.getLastSelectedPathComponent();
        RobotState.getLatestRobotState().jointPosition = new JointPositionVector(0.1, 0.2, 0.3, 0.4, 0.5, 0.6);
        // Set on the waypoint card switches to the move tab. OK there stores the current joint
        // positions in the waypoint and returns to the program tab.
        click(cards, "Set");
        assertEquals(MoveTab.class, mainPanel.getCurrentTab());
        find(builder.get(MoveTab.class), AbstractButton.class, each -> "OK".equals(each.getText())).doClick();
        assertEquals(RobotState.getLatestRobotState().jointPosition, waypoint.getJointPositionVector());
        assertEquals(ProgramTab.class, mainPanel.getCurrentTab());
    }

    /** The main panel of a new program, laid out in the 1280x800 window below its menu bar. */
    private static MainPanel defaultWindow(String generation) {
        Builder builder = ExampleHost.start(generation);
        // Runs the File menu's new-program action, so both generations start with a program.
        builder.get(ProgramFilePersistence.class).createNewProgramAction().actionPerformed(null);
        MainPanel window = ExampleHost.createMainPanel(builder, generation);
        window.setSize(1280, 775);
        // setSize alone lays nothing out and no window is shown, so every container is laid out by
        // hand.
        layOut(window);
        return window;
    }

    /**
     * Pre-order, because a parent's doLayout sizes its children before they lay out their own.
     */
    private static void layOut(Component component) {
        component.doLayout();
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                layOut(child);
            }
        }
    }

    /**
     * Collects visible buttons without looking inside a button, and skips hidden subtrees
     * entirely, unlike find, which still searches inside invisible containers.
     */
    private static void addShownButtons(Component component, List<AbstractButton> buttons) {
        if (component.isVisible() && component instanceof AbstractButton) {
            buttons.add((AbstractButton) component);
        } else if (component.isVisible() && component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                addShownButtons(child, buttons);
            }
        }
    }

    @Test
    public void theDefaultWindowShowsTheTreeTheWholeFooterAndTheSearchNavigation() {
        for (String generation : new String[]{"g5", "g3"}) {
            MainPanel window = defaultWindow(generation);
            ProgramPanel programPanel = find(window, ProgramPanel.class, each -> true);
            // The tree view must get at least 390 px of the 1280 px width.
            assertTrue(generation, programPanel.getTreeView().getWidth() >= 390);
            List<AbstractButton> buttons = new ArrayList<>();
            // The footer is whatever sits in the south slot of ProgramPanel's BorderLayout.
            addShownButtons(((BorderLayout) programPanel.getLayout()).getLayoutComponent(BorderLayout.SOUTH), buttons);
            // G5 shows 9 footer buttons and G3 shows 4.
            assertEquals(generation, generation.equals("g5") ? 9 : 4, buttons.size());
            for (AbstractButton button : buttons) {
                // Wholly inside the window, and wide enough for its name.
                assertEquals(generation + " " + button.getText(), new Rectangle(button.getSize()), button.getVisibleRect());
                // The UI's preferred width is the width the button's text and icon need.
                assertTrue(generation + " " + button.getText(), button.getWidth() >= button.getUI().getPreferredSize(button).width);
            }
        }
        // The G5 search's count and arrows need room to show.
        JSearchTextField search = find(defaultWindow("g5"), JSearchTextField.class, each -> true);
        // The click takes its search word from the static TextFieldUtils.prompt hook. It is
        // swapped for one answering "robot" and restored in finally, so later tests get the real
        // prompt even if the dispatch throws.
        UnaryOperator<String> prompt = TextFieldUtils.prompt;
        TextFieldUtils.prompt = current -> "robot";
        try {
            find(search, JTextField.class, each -> true).dispatchEvent(new MouseEvent(search, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        } finally {
            TextFieldUtils.prompt = prompt;
        }
        // Component 1 of the search field is the label that must read "1" after searching for
        // "robot".
        assertEquals("1", ((JLabel) search.getComponent(1)).getText());
    }

    @Test
    public void g3EmptyCardLeadsToTheStructureTabWhoseButtonsInsertNodes() throws Exception {
        Builder builder = ExampleHost.start("g3");
        // Clears the program so the G3 host starts without one.
        DashBoard.setProgram(null);
        MainPanel mainPanel = ExampleHost.createMainPanel(builder, "g3");
        // G3 starts without a program: the user makes one from the File menu.
        builder.get(ProgramFilePersistence.class).createNewProgramAction().actionPerformed(null);
        FlippablePanel cards = cards(mainPanel);
        // The empty card's Structure button flips the cards to the structure tab; that tab's Wait
        // button inserts a wait node, and the cards then show its card.
        find(cards, AbstractButton.class, each -> "Structure".equals(each.getText())).doClick();
        assertTrue(cards.getCurrentCard() instanceof StructureTab);
        click(cards.getCurrentCard(), "Wait");
        assertTrue(cards.getCurrentCard() instanceof WaitCard);
    }
}
