// Stand-in for the absent host program: one input or output of the robot.
package com.ur.polyscope.controllerinterface.modbus.pin;

public class Pin {

    private final String name;
    private final IOServiceType type;
    private String function;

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

    /** The installation function the pin is assigned to, or null. */
    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    @Override
    public String toString() {
        return name;
    }
}
