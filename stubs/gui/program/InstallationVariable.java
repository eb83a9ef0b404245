// Stand-in for the absent host program: a variable of the installation, with its value as typed.
package gui.program;

import java.io.Serializable;

public class InstallationVariable implements Serializable {

    private final String name;
    private final String value;

    public InstallationVariable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isNumber() {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A pose is written p[x, y, z, rx, ry, rz]. */
    public boolean isPose() {
        return value.trim().startsWith("p[");
    }

    /** Joint angles are written [a, b, c, d, e, f]. */
    public boolean isJointVector() {
        return value.trim().startsWith("[");
    }
}
