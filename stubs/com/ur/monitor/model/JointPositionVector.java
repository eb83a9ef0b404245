// Stand-in for the absent host program: the six joint angles of the robot, in radians, or undefined.
package com.ur.monitor.model;

import java.io.Serializable;
import java.util.Arrays;

public class JointPositionVector implements Serializable {

    private final double[] angles;

    /** An undefined vector. */
    public JointPositionVector() {
        this.angles = null;
    }

    public JointPositionVector(double... angles) {
        this.angles = angles.clone();
    }

    public JointPositionVector(JointPositionVector other) {
        this.angles = other.angles == null ? null : other.angles.clone();
    }

    public boolean isUndefined() {
        return angles == null;
    }

    /** True when both are defined and no joint differs by more than epsilon. */
    public boolean epsilonEquals(JointPositionVector other, double epsilon) {
        if (isUndefined() || other.isUndefined()) {
            return false;
        }
        for (int i = 0; i < angles.length; i++) {
            if (Math.abs(angles[i] - other.angles[i]) > epsilon) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JointPositionVector && Arrays.equals(angles, ((JointPositionVector) o).angles);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(angles);
    }

    /** The angles in radians, as the auto-move tab shows its target. */
    @Override
    public String toString() {
        return Arrays.toString(angles);
    }
}
