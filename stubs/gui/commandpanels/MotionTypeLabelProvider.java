// Stand-in for the absent host program: names each motion type by its command.
package gui.commandpanels;

import com.ur.i18n.CommandNamesResource;
import com.ur.swing.RenderingStrategy;

import gui.program.MotionDefiningNode.MotionType;

public class MotionTypeLabelProvider implements RenderingStrategy {

    private final CommandNamesResource names;

    public MotionTypeLabelProvider(CommandNamesResource names) {
        this.names = names;
    }

    @Override
    public String getText(Object value) {
        if (value == MotionType.JOINT_MOVE) {
            return names.MoveJ();
        }
        if (value == MotionType.LINEAR_MOVE) {
            return names.MoveL();
        }
        return value == MotionType.PROCESS_MOVE ? names.MoveP() : String.valueOf(value);
    }
}
