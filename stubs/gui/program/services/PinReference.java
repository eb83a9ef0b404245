// Stand-in for the absent host program: a program's reference to an input or output.
package gui.program.services;

import com.ur.polyscope.controllerinterface.modbus.pin.Pin;

public class PinReference {

    private final Pin pin;

    public PinReference(Pin pin) {
        this.pin = pin;
    }

    public Pin getPin() {
        return pin;
    }
}
