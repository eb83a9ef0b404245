// Stand-in for the absent host program: a variable of the installation, with its value as typed.
package gui.program;

public class InstallationVariable {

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
}
