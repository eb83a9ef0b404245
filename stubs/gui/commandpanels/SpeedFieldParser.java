// Stand-in for the absent host program: moves a speed between a field and its node, shown in mm/s (m based in the
// node) for a cartesian node and in deg/s (rad based) for a joint one.
package gui.commandpanels;

import com.ur.lang.PrimitiveUtils;
import com.ur.swing.units.Units;

import gui.program.SpeedValueNode;

import javax.swing.JTextField;

public class SpeedFieldParser {

    /** Stores the field's value in the node; text that is no number leaves the node as it was. */
    public static void parse(JTextField field, SpeedValueNode node) {
        try {
            double shown = PrimitiveUtils.parseDouble(field.getText());
            node.setSpeed(node.isCartesian() ? Units.convert_to_m(shown) : Math.toRadians(shown));
        } catch (NumberFormatException e) {
        }
        update(field, node);
    }

    public static void update(JTextField field, SpeedValueNode node) {
        field.setText(node.isCartesian() ? Units.convert_from_m(node.getSpeed()) : Units.convert_from_rad(node.getSpeed()));
    }
}
