// Stand-in for the absent host program: a tool pose, position in metres and rotation vector in radians.
package com.ur.monitor.model;

import java.io.Serializable;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class Pose implements Serializable {

    private final double x, y, z, rx, ry, rz;

    public Pose(double x, double y, double z, double rx, double ry, double rz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public double getRX() { return rx; }

    public double getRY() { return ry; }

    public double getRZ() { return rz; }

    /** The pose as a homogeneous transform. */
    public Matrix4d getTransform3D() {
        Vector3d axis = new Vector3d(rx, ry, rz);
        double angle = axis.length();
        Matrix4d result = new Matrix4d();
        result.set(angle == 0 ? new AxisAngle4d(1, 0, 0, 0) : new AxisAngle4d(axis.x / angle, axis.y / angle, axis.z / angle, angle));
        result.setTranslation(new Vector3d(x, y, z));
        return result;
    }
}
