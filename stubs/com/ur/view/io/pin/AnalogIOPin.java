// Stand-in for the absent host program: an analog input or output of the controller box.
package com.ur.view.io.pin;

import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;

public class AnalogIOPin extends Pin {

    private final int pin;
    private int analogOutputDomain;

    public AnalogIOPin(String name, int pin) {
        super(name, IOServiceType.ANALOG);
        this.pin = pin;
    }

    public int getPin() {
        return pin;
    }

    /** 0 for current (mA), 1 for voltage (V); the controller box's analog pins start in current mode. */
    public int getAnalogOutputDomain() {
        return analogOutputDomain;
    }
}
