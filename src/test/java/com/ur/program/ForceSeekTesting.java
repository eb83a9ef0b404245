package com.ur.program;

import gui.main.ExampleHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.monitor.RobotState;

import gui.commandpanels.ForceCard;
import gui.program.ForceNode;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/** Joins cards as the program does and drives their widgets as a user would. */
public class ForceSeekTesting {

    private static final Logger CONTROLLER = Logger.getLogger("com.ur.polyscope.controllerinterface");
    public static final List<String> SENT_TO_CONTROLLER = new ArrayList<>();

    static {
        CONTROLLER.addHandler(new Handler() {
            public void publish(LogRecord record) {
                SENT_TO_CONTROLLER.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /** The objects of the generation ("g3" or "g5"), joined as the program does. */
    public static Builder builder(String generation) {
        return ExampleHost.start(generation);
    }

    /** Every component of the type inside the container, in layout order. */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    public static <T> T only(Container container, Class<T> type) {
        List<T> found = find(container, type);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " of " + type.getName());
        }
        return found.get(0);
    }

    public static AbstractButton button(Container container, String text) {
        return find(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("No button " + text));
    }

    /** Types the text and presses Enter. */
    public static void type(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    /** Arms the card's teach test, holds freedrive (as the pressed state says), lets go and leaves the card. */
    public static void assertTeachTestRunsWhileFreedriveIsHeld(ForceCard card, ForceNode node, String toggle, RobotState pressed) {
        SENT_TO_CONTROLLER.clear();
        card.updateRobotState(pressed);
        assertTrue("not armed", SENT_TO_CONTROLLER.isEmpty());

        button(card, toggle).doClick();
        card.updateRobotState(pressed);
        card.updateRobotState(pressed);
        card.updateRobotState(new RobotState());
        card.exit();
        assertEquals(List.of("teach button enabled false", node.getForceTestScriptCode(), "play", "stop",
                "teach button enabled true"), SENT_TO_CONTROLLER);
    }
}
