// Stand-in for the absent host program: the kinds of the robot's inputs and outputs.
package com.ur.polyscope.controllerinterface.modbus.pin;

public enum IOServiceType { DIGITAL, ANALOG, BOOLEAN, FLOAT }
