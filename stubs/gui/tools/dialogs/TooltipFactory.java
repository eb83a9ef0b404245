// Stand-in for the absent host program: shows a tooltip on a component until the next click.
package gui.tools.dialogs;

import com.ur.swing.BindingRegistration;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class TooltipFactory {

    /** The component's tooltip shows the information; any click, or removing the registration, takes it away. */
    public BindingRegistration showInformationTooltipCloseAnyClick(JComponent component, String information) {
        String previous = component.getToolTipText();
        component.setToolTipText(information);
        AWTEventListener[] listener = new AWTEventListener[1];
        BindingRegistration registration = () -> {
            component.setToolTipText(previous);
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener[0]);
        };
        listener[0] = event -> {
            if (event.getID() == MouseEvent.MOUSE_CLICKED) {
                registration.removeRegistration();
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(listener[0], AWTEvent.MOUSE_EVENT_MASK);
        return registration;
    }
}
