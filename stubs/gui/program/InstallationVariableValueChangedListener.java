// Stand-in for the absent host program: told when an installation variable changes its value.
package gui.program;

public interface InstallationVariableValueChangedListener {

    void valueChanged(InstallationVariable variable, String newValue, String oldValue);
}
