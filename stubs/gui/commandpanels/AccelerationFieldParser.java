// Stand-in for the absent host program: moves a tool acceleration between a field (mm based) and its node (m based).
package gui.commandpanels;

import com.ur.swing.units.Units;

import gui.program.AccelerationValueNode;

import javax.swing.JTextField;

public class AccelerationFieldParser {

    /** Stores the field's value in the node; text that is no number leaves the node as it was. */
    public static void parse(JTextField field, AccelerationValueNode node) {
        try {
            node.setAcceleration(Units.convert_to_m(field.getText()));
        } catch (NumberFormatException e) {
        }
        update(field, node);
    }

    public static void update(JTextField field, AccelerationValueNode node) {
        field.setText(Units.convert_from_m(node.getAcceleration()));
    }
}
