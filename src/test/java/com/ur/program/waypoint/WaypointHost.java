package com.ur.program.waypoint;

import gui.main.ExampleHost;
import com.ur.injection.Builder;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.view.domain.program.services.EditProgramService;

import gui.polyscope.DashBoard;
import gui.program.G3Position;
import gui.program.MoveNode;
import gui.program.ProgramRootNode;
import gui.program.WaypointNode;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/** Joins the module's classes as the program does, in a program with one move. */
class WaypointHost {

    final Builder builder;
    final ProgramRootNode program = new ProgramRootNode();
    final MoveNode move = new MoveNode();
    /** What the cards asked the flip manager to show: the card's class, then what it was entered with. */
    final List<Object> flips = new ArrayList<>();
    final FlipManager flipManager = new FlipManager() {
        public void switchTo(Class<?> tab) {
            flips.add(tab);
        }

        public void stackCurrentCardAndSwitchTo(Class<?> card, Object param) {
            flips.add(card);
            flips.add(param);
        }
    };

    WaypointHost(boolean g5) {
        builder = ExampleHost.start(g5 ? "g5" : "g3");
        DashBoard.setProgram(program);
        program.add(move);
        program.setSelected(move);
    }

    /** A waypoint added last to the move; at the given joint angles and tool x, or undefined for null. */
    WaypointNode waypoint(String name, Double x) {
        WaypointNode waypoint = new WaypointNode();
        waypoint.setName(name);
        if (x != null) {
            waypoint.setPosition(new G3Position(new JointPositionVector(x, 0, 0, 0, 0, 0), new Pose(x, 0, 0, 0, 0, 0)));
        }
        program.setSelected(move);
        builder.get(EditProgramService.class).insertNode(waypoint);
        return waypoint;
    }

    /** The card bound for the type, with the host's flip manager, entered with the node. */
    <T extends CardPanel> T card(Class<T> type, Object node) {
        T card = builder.get(type);
        card.setFlipManager(flipManager);
        card.enter(node);
        return card;
    }

    static <T extends Component> List<T> all(Container container, Class<T> type, Predicate<T> test) {
        List<T> result = new ArrayList<>();
        for (Component each : container.getComponents()) {
            if (type.isInstance(each) && test.test(type.cast(each))) {
                result.add(type.cast(each));
            }
            if (each instanceof Container) {
                result.addAll(all((Container) each, type, test));
            }
        }
        return result;
    }

    static <T extends Component> T named(Container container, Class<T> type, String name) {
        return all(container, type, each -> name.equals(each.getName())).get(0);
    }

    static AbstractButton button(Container container, String text) {
        return all(container, AbstractButton.class, each -> text.equals(each.getText())).get(0);
    }
}
