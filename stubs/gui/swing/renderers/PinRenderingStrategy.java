// Stand-in for the absent host program: shows inputs and outputs by name.
package gui.swing.renderers;

import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.swing.RenderingStrategy;
import com.ur.view.io.Register;

public class PinRenderingStrategy implements RenderingStrategy {

    /** A named register shows its user's name. */
    @Override
    public String getText(Object value) {
        if (value instanceof Register && ((Register) value).getUserDefinedName() != null) {
            return ((Register) value).getUserDefinedName();
        }
        return value instanceof Pin ? ((Pin) value).getName() : String.valueOf(value);
    }
}
