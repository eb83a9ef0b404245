// Stand-in for the absent host program: a combo box model of inputs or outputs.
package gui.swing.renderers;

import gui.program.services.PinReference;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;

public class PinComboBoxModel extends DefaultComboBoxModel<Object> {

    public void addAllElements(Collection<?> pins) {
        pins.forEach(this::addElement);
    }

    /** Selects the referenced pin. */
    public void selectPinReference(PinReference reference) {
        setSelectedItem(reference.getPin());
    }
}
