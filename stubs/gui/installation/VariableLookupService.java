// Stand-in for the absent host program: the named entities, such as variables, that programs use.
package gui.installation;

import gui.program.Variable;
import gui.program.VariableSet;

import com.ur.polyscope.viewfacade.NamedEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class VariableLookupService {

    private final List<NamedEntity> entities = new ArrayList<>();

    public Collection<NamedEntity> getAllNamedEntities() {
        return new ArrayList<>(entities);
    }

    /** Makes a new entity known. */
    public void add(NamedEntity entity) {
        entities.add(entity);
    }

    /** The variables among the entities, of the program and of the installation alike. */
    public VariableSet getAllProgramAndInstallationVariables() {
        VariableSet result = new VariableSet();
        entities.stream().filter(Variable.class::isInstance).map(Variable.class::cast).forEach(result::add);
        return result;
    }
}
