// Stand-in for the absent host program: one input or output of the robot.
package com.ur.polyscope.controllerinterface.modbus.pin;

import java.io.Serializable;

public class Pin implements Serializable {

    private final String name;
    private final IOServiceType type;

    public Pin(String name, IOServiceType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public IOServiceType getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
