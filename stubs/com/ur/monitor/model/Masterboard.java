// Stand-in for the absent host program: the controller's masterboard state.
package com.ur.monitor.model;

public class Masterboard {

    private final byte[] analogInputRange;

    public Masterboard(byte[] analogInputRange) {
        this.analogInputRange = analogInputRange;
    }

    /** Per analog input: 0 for current, otherwise voltage. */
    public byte[] getAnalogInputRange() {
        return analogInputRange;
    }
}
