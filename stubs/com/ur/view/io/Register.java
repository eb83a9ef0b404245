// Stand-in for the absent host program: a general purpose register of the controller.
package com.ur.view.io;

import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;

public class Register extends Pin {

    private String userDefinedName;

    public Register(String name, IOServiceType type) {
        super(name, type);
    }

    public String getUserDefinedName() {
        return userDefinedName;
    }
}
