// Stand-in for the absent host program: which numbers a number field's keypad offers.
package com.ur.swing.number;

public enum Mode {
    Standard, PositiveNumbers
}
