// Stand-in for the absent host program: a node that sets an output, a variable, the payload or the TCP.
package gui.program;

import com.ur.polyscope.controllerinterface.modbus.pin.Pin;
import com.ur.view.gui.textfield.ExpressionNodeProperty;
import com.ur.view.io.pin.AnalogIOPin;

import gui.program.services.InstallationVariableReference;
import gui.program.services.PinReference;
import gui.program.services.TCPReference;

import java.util.logging.Logger;

public class SetNode extends ProgramNode implements ExpressionNodeProperty {

    /** What the node sets. */
    public enum Type {
        UNDEFINED, NO_ACTION, DIGITAL_OUTPUT_ACTION, ANALOG_OUTPUT_ACTION, EXPRESSION_OUTPUT_ACTION, INCREMENT_VARIABLE
    }

    private Type type = Type.UNDEFINED;
    private Pin digitalOutput;
    private int digitalValue;
    private Pin analogOutput;
    private double analogValue;
    private String expression = "";
    private InstallationVariableReference variable;
    private boolean setPayload;
    private double payloadValue;
    private boolean useTCPasCOG;
    private TCPReference tcpReference;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        changed(this.type, this.type = type);
    }

    /** Sets the type and clears what only the other types use. */
    public void setTypeAndResetOthers(Type type) {
        this.type = type;
        if (type != Type.DIGITAL_OUTPUT_ACTION && type != Type.EXPRESSION_OUTPUT_ACTION) {
            digitalOutput = null;
        }
        if (type != Type.DIGITAL_OUTPUT_ACTION) {
            digitalValue = 0;
        }
        if (type != Type.ANALOG_OUTPUT_ACTION) {
            analogOutput = null;
            analogValue = 0;
        }
        if (type != Type.EXPRESSION_OUTPUT_ACTION) {
            expression = "";
        }
        if (type != Type.INCREMENT_VARIABLE) {
            variable = null;
        }
        changed();
    }

    @Override
    public boolean isUndefined() {
        switch (type) {
            case UNDEFINED: return true;
            case DIGITAL_OUTPUT_ACTION: return digitalOutput == null;
            case ANALOG_OUTPUT_ACTION: return analogOutput == null;
            case EXPRESSION_OUTPUT_ACTION: return digitalOutput == null || expression.isEmpty();
            case INCREMENT_VARIABLE: return variable == null;
            default: return false;
        }
    }

    /** The digital output of a digital or expression action. */
    public void setDigitalOutputAndType(Pin output, Type type) {
        this.digitalOutput = output;
        this.type = type;
        changed();
    }

    public PinReference getDigitalPinReference() {
        return digitalOutput == null ? null : new PinReference(digitalOutput);
    }

    public PinReference getDigitalExpressionPinReference() {
        return getDigitalPinReference();
    }

    /** 0 for low, 1 for high. */
    public int getDigitalValue() {
        return digitalValue;
    }

    public void setDigitalValueAndType(int digitalValue) {
        this.digitalValue = digitalValue;
        type = Type.DIGITAL_OUTPUT_ACTION;
        changed();
    }

    public Pin getAnalogOutput() {
        return analogOutput;
    }

    public PinReference getAnalogPinReference() {
        return analogOutput == null ? null : new PinReference(analogOutput);
    }

    public void setAnalogOutputAndType(Pin analogOutput) {
        this.analogOutput = analogOutput;
        type = Type.ANALOG_OUTPUT_ACTION;
        changed();
    }

    /** 0 when the analog output is set in mA, 1 when in V. */
    public int getAnalogOutputDomain() {
        return analogOutput instanceof AnalogIOPin ? ((AnalogIOPin) analogOutput).getAnalogOutputDomain() : 0;
    }

    public double getAnalogValue() {
        return analogValue;
    }

    public void setAnalogValueAndType(double analogValue) {
        this.analogValue = analogValue;
        type = Type.ANALOG_OUTPUT_ACTION;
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

    public InstallationVariableReference getVariable() {
        return variable;
    }

    public void setVariableAndType(InstallationVariableReference variable) {
        this.variable = variable;
        type = Type.INCREMENT_VARIABLE;
        changed();
    }

    public boolean isSetPayloadValue() {
        return setPayload;
    }

    /** Sets the payload, and uses the TCP as its centre of gravity, or neither. */
    public void setSetPayloadAndUseTCPasCog(boolean set) {
        setPayload = set;
        useTCPasCOG = set;
        changed();
    }

    /** The payload in kg. */
    public double getPayloadValue() {
        return payloadValue;
    }

    public void setPayloadValue(double payloadValue) {
        changed(this.payloadValue, this.payloadValue = payloadValue);
    }

    public boolean isUseTCPasCOG() {
        return useTCPasCOG;
    }

    public void setUseTCPasCOG(boolean useTCPasCOG) {
        changed(this.useTCPasCOG, this.useTCPasCOG = useTCPasCOG);
    }

    public TCPReference getTcpReference() {
        return tcpReference;
    }

    public void setTcpReference(TCPReference tcpReference) {
        changed(this.tcpReference, this.tcpReference = tcpReference);
    }

    /** Runs the node's action on the robot at once; the controller is a device that is not here, so it is logged. */
    public void sendActionCommand() {
        Logger.getLogger(SetNode.class.getName()).info("set " + type + (setPayload ? ", payload " + payloadValue + " kg" : "")
                + (tcpReference != null ? ", TCP " + tcpReference : ""));
    }
}
