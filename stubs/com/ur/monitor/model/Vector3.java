// Stand-in for the absent host program: a vector in space.
package com.ur.monitor.model;

public class Vector3 {

    public enum Axis {
        X, Y, Z
    }
}
