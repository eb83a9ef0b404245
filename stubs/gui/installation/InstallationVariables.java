// Stand-in for the absent host program: the variables the installation defines.
package gui.installation;

import gui.program.InstallationVariable;

import java.util.ArrayList;
import java.util.List;

public class InstallationVariables {

    private final List<InstallationVariable> variables = new ArrayList<>();

    /**
     * The variables named by the host setting polyscope.installation.variables, such as
     * "counter=0,limit=10,home=p[0.1,0.2,0.3,0,0,0]" (a name alone starts at 0; a comma inside brackets
     * belongs to the value); none without it.
     */
    public InstallationVariables() {
        for (String each : System.getProperty("polyscope.installation.variables", "").split(",(?![^\\[]*\\])")) {
            String[] nameAndValue = each.split("=", 2);
            if (!nameAndValue[0].trim().isEmpty()) {
                variables.add(new InstallationVariable(nameAndValue[0].trim(), nameAndValue.length > 1 ? nameAndValue[1].trim() : "0"));
            }
        }
    }

    public List<InstallationVariable> getInstallationVariables() {
        return variables;
    }
}
