// Stand-in for the absent host program: a program's reference to a variable of the installation.
package gui.program.services;

import gui.program.Variable;

import com.ur.polyscope.viewfacade.NamedEntity;

import gui.program.InstallationVariable;

public class InstallationVariableReference extends Variable implements NamedEntity {

    private final InstallationVariable variable;

    public InstallationVariableReference(InstallationVariable variable) {
        super(variable.getName());
        this.variable = variable;
    }

    public InstallationVariable dereference() {
        return variable;
    }

    @Override
    public String getName() {
        return variable.getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
