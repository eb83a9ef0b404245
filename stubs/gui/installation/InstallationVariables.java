// Stand-in for the absent host program: the variables the installation defines.
package gui.installation;

import gui.program.InstallationVariable;

import java.util.ArrayList;
import java.util.List;

public class InstallationVariables {

    private final List<InstallationVariable> variables = new ArrayList<>();

    public List<InstallationVariable> getInstallationVariables() {
        return variables;
    }
}
