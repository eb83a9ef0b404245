// Stand-in for the absent host program: the robot's inputs, outputs and registers, with filters over them.
package com.ur.view.io;

import com.ur.polyscope.controllerinterface.modbus.pin.IOServiceType;
import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.util.Predicate;
import com.ur.view.io.pin.AnalogIOPin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class IOService {

    private final List<Pin> inputs = new ArrayList<>();
    private final List<Pin> outputs = new ArrayList<>();
    private final List<AnalogIOPin> analogInputs = new ArrayList<>();
    private final List<AnalogIOPin> analogOutputs = new ArrayList<>();
    private final List<Register> floatInputRegisters = new ArrayList<>();
    private final List<Register> floatOutputRegisters = new ArrayList<>();

    /** The controller box's eight digital inputs and outputs and two analog inputs and outputs. */
    public IOService() {
        for (int i = 0; i < 8; i++) {
            inputs.add(new Pin("digital_in[" + i + "]", IOServiceType.DIGITAL));
            outputs.add(new Pin("digital_out[" + i + "]", IOServiceType.DIGITAL));
        }
        for (int i = 0; i < 2; i++) {
            analogInputs.add(new AnalogIOPin("analog_in[" + i + "]", i));
            analogOutputs.add(new AnalogIOPin("analog_out[" + i + "]", i));
        }
        inputs.addAll(analogInputs);
        outputs.addAll(analogOutputs);
    }

    public List<Pin> getAllInputs() {
        return inputs;
    }

    public List<Pin> getAllOutputs() {
        return outputs;
    }

    public List<AnalogIOPin> getAllAnalogInputPins() {
        return analogInputs;
    }

    public List<AnalogIOPin> getStandardAnalogOutputPins() {
        return analogOutputs;
    }

    /** Analog pins of tool or extension boards; the controller box has none. */
    public List<AnalogIOPin> getCustomAnalogInputPins() {
        return new ArrayList<>();
    }

    public List<AnalogIOPin> getCustomAnalogOutputPins() {
        return new ArrayList<>();
    }

    public Register[] getGeneralPurposeFloatInputRegisters() {
        return floatInputRegisters.toArray(new Register[0]);
    }

    public Register[] getGeneralPurposeFloatOutputRegisters() {
        return floatOutputRegisters.toArray(new Register[0]);
    }

    /** Pins that no installation function holds; the stand-in installation assigns none. */
    public static class Unassigned implements Predicate {
        @Override
        public boolean accept(Object value) {
            return value instanceof Pin;
        }
    }

    public static class UnassignedOfType extends Unassigned {
        private final IOServiceType type;

        public UnassignedOfType(IOServiceType type) {
            this.type = type;
        }

        @Override
        public boolean accept(Object value) {
            return super.accept(value) && ((Pin) value).getType() == type;
        }
    }

    /** Registers the user has named. */
    public static class WithUserDefinedName implements Predicate {
        @Override
        public boolean accept(Object value) {
            return value instanceof Register && ((Register) value).getUserDefinedName() != null;
        }
    }
}
