// Stand-in for the absent host program: the named entities, such as variables, that programs use.
package gui.installation;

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
}
