package com.ur.program.nodes.infrastructure;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.program.internal.TextResource;
import com.ur.program.internal.impl.TextResourceImpl;
import com.ur.program.nodes.infrastructure.setnode.G3SetCard;
import com.ur.program.nodes.infrastructure.setnode.G5SetCard;
import com.ur.program.nodes.infrastructure.setnode.IncrementVariableViewPart;
import com.ur.program.nodes.infrastructure.setnode.NoActionViewPart;
import com.ur.program.nodes.infrastructure.setnode.SetNodeViewPart;
import com.ur.program.nodes.infrastructure.waitnode.G3WaitCard;
import com.ur.program.nodes.infrastructure.waitnode.G5WaitCard;
import com.ur.program.nodes.infrastructure.waitnode.NoWaitPanel;
import com.ur.program.nodes.infrastructure.waitnode.TimerWaitPanel;
import com.ur.program.nodes.infrastructure.waitnode.WaitForExpressionPanel;
import com.ur.program.nodes.infrastructure.waitnode.WaitNodeViewPart;

import gui.commandpanels.AssignmentCard;
import gui.commandpanels.CircleMoveCard;
import gui.commandpanels.EmptyCard;
import gui.commandpanels.ProgramCard;
import gui.commandpanels.SetCard;
import gui.commandpanels.WaitCard;
import gui.commandpanels.wizards.NewPatternCard;
import gui.program.SetNode;
import gui.program.WaitNode;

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
        Binder binder = new Binder();
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(EmptyCard.class, G3EmptyCard.class);
        binder.bindClass(NewPatternCard.class, G3NewPatternCard.class);
        binder.bindClass(SetCard.class, G3SetCard.class);
        binder.bindClass(WaitCard.class, G3WaitCard.class);
        binder.bindClass(AssignmentCard.class, G3AssignmentCard.class);
        binder.bindClass(CircleMoveCard.class, G3CircleMoveCard.class);
        return binder.build();
    }

    static Builder g5() {
        Binder binder = new Binder();
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(EmptyCard.class, G5EmptyCard.class);
        binder.bindClass(ProgramCard.class, G5ProgramCard.class);
        binder.bindClass(NewPatternCard.class, G5NewPatternCard.class);
        binder.bindKeyToExtensionPoint(SetNode.Type.NO_ACTION, SetNodeViewPart.class, NoActionViewPart.class);
        binder.bindKeyToExtensionPoint(SetNode.Type.INCREMENT_VARIABLE, SetNodeViewPart.class, IncrementVariableViewPart.class);
        binder.bindClass(SetCard.class, G5SetCard.class);
        binder.bindKeyToExtensionPoint(WaitNode.Type.TIMER_WAIT, WaitNodeViewPart.class, TimerWaitPanel.class);
        binder.bindKeyToExtensionPoint(WaitNode.Type.NO_WAIT, WaitNodeViewPart.class, NoWaitPanel.class);
        binder.bindKeyToExtensionPoint(WaitNode.Type.EXPRESSION_WAIT, WaitNodeViewPart.class, WaitForExpressionPanel.class);
        binder.bindClass(WaitCard.class, G5WaitCard.class);
        binder.bindClass(AssignmentCard.class, G5AssignmentCard.class);
        binder.bindClass(CircleMoveCard.class, G5CircleMoveCard.class);
        return binder.build();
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
