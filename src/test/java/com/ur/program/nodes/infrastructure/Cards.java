package com.ur.program.nodes.infrastructure;

import gui.main.ExampleHost;
import com.ur.injection.Builder;


import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** Builds the node cards the way bindG3 and bindG5 bind them, and finds their widgets. */
final class Cards {

    private Cards() {
    }

    static Builder g3() {
        return ExampleHost.start("g3");
    }

    static Builder g5() {
        return ExampleHost.start("g5");
    }

    /** The first component of the type, depth first, that the condition takes. */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> condition) {
        for (Component each : root.getComponents()) {
            if (type.isInstance(each) && condition.test(type.cast(each))) {
                return type.cast(each);
            }
            if (each instanceof Container) {
                T found = find((Container) each, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> T named(Container root, Class<T> type, String name) {
        return find(root, type, each -> name.equals(each.getName()));
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, each -> text.equals(each.getText()));
    }

    /** Chooses the item shown with the given text, as a user does. */
    static void select(JComboBox<?> box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (item.equals(String.valueOf(box.getItemAt(i)))) {
                box.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Types the text into the field and presses Enter. */
    static void enter(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }
}
