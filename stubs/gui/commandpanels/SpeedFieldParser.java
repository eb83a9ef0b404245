// Stand-in for the absent host program: moves a tool speed between a field (mm based) and its node (m based).
package gui.commandpanels;

import com.ur.swing.units.Units;

import gui.program.SpeedValueNode;

import javax.swing.JTextField;

public class SpeedFieldParser {

    /** Stores the field's value in the node; text that is no number leaves the node as it was. */
    public static void parse(JTextField field, SpeedValueNode node) {
        try {
            node.setSpeed(Units.convert_to_m(field.getText()));
        } catch (NumberFormatException e) {
        }
        update(field, node);
    }

    public static void update(JTextField field, SpeedValueNode node) {
        field.setText(Units.convert_from_m(node.getSpeed()));
    }
}
