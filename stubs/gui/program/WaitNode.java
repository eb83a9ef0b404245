// Stand-in for the absent host program: a node that waits for a time, an input or an expression.
package gui.program;

import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.view.gui.textfield.ExpressionNodeProperty;

import gui.program.services.PinReference;

/**
 * Holds a wait node's settings: a type from the enum plus separate fields for timer, digital,
 * analog and expression waits. Each setter named with AndType stores its value, forces the type to
 * match and then calls changed(), while setTypeAndResetOthers clears the digital, analog and
 * expression fields of the types not chosen but keeps waitTime. isUndefined is true for UNDEFINED,
 * or for a sensor or expression wait that lacks its input or expression.
 */
public class WaitNode extends ProgramNode implements ExpressionNodeProperty {

    /** What the node waits for. */
    public enum Type {
        UNDEFINED, NO_WAIT, TIMER_WAIT, DIGITAL_SENSOR_WAIT, ANALOG_SENSOR_WAIT, EXPRESSION_WAIT
    }

    private Type type = Type.UNDEFINED;
    private double waitTime = 0.01;
    private Pin digitalInput;
    private int digitalValue;
    private Pin analogInput;
    private int analogComparison;
    private double analogValue;
    private String expression = "";

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        changed(this.type, this.type = type);
    }

    /** Sets the type and clears what only the other types use. */
    public void setTypeAndResetOthers(Type type) {
        this.type = type;
        if (type != Type.DIGITAL_SENSOR_WAIT) {
            digitalInput = null;
            digitalValue = 0;
        }
        if (type != Type.ANALOG_SENSOR_WAIT) {
            analogInput = null;
            analogComparison = 0;
            analogValue = 0;
        }
        if (type != Type.EXPRESSION_WAIT) {
            expression = "";
        }
        changed();
    }

    @Override
    public boolean isUndefined() {
        switch (type) {
            case UNDEFINED: return true;
            case DIGITAL_SENSOR_WAIT: return digitalInput == null;
            case ANALOG_SENSOR_WAIT: return analogInput == null;
            case EXPRESSION_WAIT: return expression.isEmpty();
            default: return false;
        }
    }

    /** The time to wait, in seconds. */
    public double getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(double waitTime) {
        changed(this.waitTime, this.waitTime = waitTime);
    }

    public void setWaitTimeAndType(double waitTime) {
        this.waitTime = waitTime;
        type = Type.TIMER_WAIT;
        changed();
    }

    public PinReference getDigitalPinReference() {
        return digitalInput == null ? null : new PinReference(digitalInput);
    }

    public void setDigitalInputAndType(Pin digitalInput) {
        this.digitalInput = digitalInput;
        type = Type.DIGITAL_SENSOR_WAIT;
        changed();
    }

    /** 0 for low, 1 for high. */
    public int getDigitalValue() {
        return digitalValue;
    }

    public void setDigitalValueAndType(int digitalValue) {
        this.digitalValue = digitalValue;
        type = Type.DIGITAL_SENSOR_WAIT;
        changed();
    }

    public Pin getAnalogInput() {
        return analogInput;
    }

    public PinReference getAnalogPinReference() {
        return analogInput == null ? null : new PinReference(analogInput);
    }

    public void setAnalogInputAndType(Pin analogInput) {
        this.analogInput = analogInput;
        type = Type.ANALOG_SENSOR_WAIT;
        changed();
    }

    /** 0 for greater than, 1 for less than. */
    public int getAnalogComparison() {
        return analogComparison;
    }

    public void setAnalogComparisonAndType(int analogComparison) {
        this.analogComparison = analogComparison;
        type = Type.ANALOG_SENSOR_WAIT;
        changed();
    }

    public double getAnalogValue() {
        return analogValue;
    }

    public void setAnalogValueAndType(double analogValue) {
        this.analogValue = analogValue;
        type = Type.ANALOG_SENSOR_WAIT;
        changed();
    }

    @Override
    public String getExpression() {
        return expression;
    }

    @Override
    public void setExpression(String expression) {
        changed(this.expression, this.expression = expression);
    }
}
