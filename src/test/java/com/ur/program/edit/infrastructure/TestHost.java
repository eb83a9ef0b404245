package com.ur.program.edit.infrastructure;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.program.internal.TextResource;
import com.ur.program.internal.impl.TextResourceImpl;
import com.ur.swing.URFontFactory;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.LeftOfExtension;
import com.ur.swing.text.TextFieldUtils;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.commandpanels.SuppressedCard;
import gui.main.MainPanel;
import gui.polyscope.DashBoard;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.tree.SidePlaceholders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Joins this area's classes as ServiceBinderImpl's bind, bindG3/bindG5 (with their look
 * settings) and load do, and finds
 * the components a user would click.
 */
final class TestHost {

    static Binder g5Binder() {
        searchLook();
        UIManager.put("SearchButton.border", BorderFactory.createEmptyBorder());
        Binder binder = new Binder();
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindToExtensionPoint(FooterExtension.class, EditProgramTreeFooter.class);
        binder.bindToExtensionPoint(HeaderExtension.class, EditProgramTreeHeader.class);
        binder.bindToExtensionPoint(LeftOfExtension.class, AddNodeStructureView.class);
        binder.bindClass(SidePlaceholders.class, G5SidePanels.class);
        binder.bindClass(SuppressedCard.class, G5SuppressedCard.class);
        return binder;
    }

    static Builder g5() {
        return load(g5Binder().build());
    }

    static Builder g3() {
        searchLook();
        Binder binder = new Binder();
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindToExtensionPoint(FooterExtension.class, G3EditProgramTreeFooter.class);
        binder.bindClass(SidePlaceholders.class, G3SidePanels.class);
        binder.bindClass(SuppressedCard.class, G3SuppressedCard.class);
        return load(binder.build());
    }

    private static void searchLook() {
        UIManager.put("SearchResults.fontSize", URFontFactory.Size.SMALL);
        UIManager.put("SearchResults.color", new Color(179, 179, 179));
        UIManager.put("SearchField.borderColor", new Color(179, 179, 179));
    }

    static Builder load(Builder builder) {
        MainPanel flipManager = builder.get(MainPanel.class);
        ProgramRootNodePersistence.setFlipManager(flipManager);
        ProgramFileAction.setFlipManager(flipManager);
        ProgramRootNodePersistence.setSaveProgramService(builder.get(SaveProgramService.class));
        return builder;
    }

    /** Makes a program of top-level nodes with these texts the current one. */
    static ProgramRootNode program(String... texts) {
        ProgramRootNode root = new ProgramRootNode();
        for (String text : texts) {
            root.insert(new ProgramNode(text), root.getChildCount());
        }
        DashBoard.setProgram(root);
        return root;
    }

    static ProgramNode child(ProgramNode parent, int index) {
        return (ProgramNode) parent.getChildAt(index);
    }

    static List<String> texts(ProgramNode parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            texts.add(parent.getChildAt(i).toString());
        }
        return texts;
    }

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
        TextFieldUtils.prompt = current -> text;
        try {
            field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        } finally {
            TextFieldUtils.prompt = prompt;
        }
    }

    static AbstractButton button(Component component, String text) {
        for (AbstractButton each : all(component, AbstractButton.class)) {
            if (text.equals(each.getText())) {
                return each;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
