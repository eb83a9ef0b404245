/*
 * Test helpers that start the example host for "g5" or "g3" and hand back its Builder, or assemble
 * a G5 Binder from the service binder. They also make a program of plain nodes the current
 * DashBoard program and search a component tree for widgets. Searches are depth-first and
 * pre-order, and each result includes the starting component when it matches. pick swaps the
 * static TextFieldUtils.prompt for one that returns a fixed text, and restores it afterwards.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.ServiceBinderImpl;
import gui.main.ExampleHost;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.swing.text.TextFieldUtils;

import gui.polyscope.DashBoard;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/** Joins the module's classes as the program does, and finds the components a user would click. */
final class TestHost {

    /** The bindings of the G5 program, to which a test adds what other bundles contribute. */
    static Binder g5Binder() {
        // The common bindings go in first and the G5 ones after them, on the same binder.
        Binder binder = new Binder();
        new ServiceBinderImpl().bind(binder);
        ServiceBinderImpl.bindG5(binder);
        return binder;
    }

    static Builder g5() {
        return ExampleHost.start("g5");
    }

    static Builder g3() {
        return ExampleHost.start("g3");
    }

    static Builder load(Builder builder) {
        new ServiceBinderImpl().load(builder);
        return builder;
    }

    /** Makes a program of top-level nodes with these texts the current one. */
    static ProgramRootNode program(String... texts) {
        ProgramRootNode root = new ProgramRootNode();
        for (String text : texts) {
            // Inserting at the current child count appends, so children keep the order of the
            // texts; with no texts the root stays empty.
            root.insert(new ProgramNode(text), root.getChildCount());
        }
        // Sets the program statically, so it stays current for later code until another call
        // replaces it.
        DashBoard.setProgram(root);
        return root;
    }

    static ProgramNode child(ProgramNode parent, int index) {
        // Throws ClassCastException if that child is not a ProgramNode.
        return (ProgramNode) parent.getChildAt(index);
    }

    static List<String> texts(ProgramNode parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            texts.add(parent.getChildAt(i).toString());
        }
        return texts;
    }

    /**
     * Returns an empty list when nothing matches. Parents come before their children in the
     * result.
     */
    static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** Answers the text picker that a click on the field opens with the text. */
    static void pick(JTextField field, String text) {
        UnaryOperator<String> prompt = TextFieldUtils.prompt;
        // The replacement ignores the current text and returns the given one.
        TextFieldUtils.prompt = current -> text;
        try {
            field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        } finally {
            TextFieldUtils.prompt = prompt;
        }
    }

    static AbstractButton button(Component component, String text) {
        // Takes the first button in depth-first order. Unlike a null result, the AssertionError
        // fails the test at the missing button itself.
        for (AbstractButton each : all(component, AbstractButton.class)) {
            if (text.equals(each.getText())) {
                return each;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
