// Stand-in for the absent host program: the registry of named entities and their naming strategies.
package gui.installation.naming;

import com.ur.domain.services.NamedEntityCollection;
import com.ur.domain.services.NamingService;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.util.event.EventManager;

import gui.polyscope.DashBoard;
import gui.program.PositionNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Singleton;

@Singleton
public class ProgramAndInstallationObjectsNameServer implements NamingService {

    /** The host's name server, which the named nodes tell of their new names. */
    private static ProgramAndInstallationObjectsNameServer current;

    private final List<NamedEntity> entities = new ArrayList<>();
    private final List<NamingStrategy<?>> strategies = new ArrayList<>();
    private NamedEntity naming;

    /** A new or loaded program starts the names afresh: those of its named nodes, but a variable waypoint's. */
    public ProgramAndInstallationObjectsNameServer() {
        current = this;
        new EventManager().addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                entities.clear();
                if (DashBoard.getProgram() != null) {
                    for (Object node : Collections.list(DashBoard.getProgram().depthFirstEnumeration())) {
                        if (node instanceof NamedEntity && !(node instanceof PositionNode && ((PositionNode) node).getType() == PositionNodeType.VARIABLE)) {
                            entities.add((NamedEntity) node);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands a name the entity is about to take to the naming strategy of the entity's type, which
     * sets the name it settles on (the candidate, a unique variant, or none) and links or unlinks;
     * false when no strategy takes it, or while the strategy itself sets the name, which the entity
     * then takes as it is.
     */
    public static boolean nameChanged(NamedEntity entity, String name) {
        if (current == null || current.naming == entity) {
            return false;
        }
        boolean settled = false;
        for (NamingStrategy<?> strategy : current.strategies) {
            if (strategy.getType().isInstance(entity)) {
                current.naming = entity;
                try {
                    strategy.setName(entity, name);
                } finally {
                    current.naming = null;
                }
                settled = true;
            }
        }
        return settled;
    }

    public void addNamingStrategy(NamingStrategy<?> strategy) {
        strategies.add(strategy);
    }

    @Override
    public List<NamedEntity> getEntitiesWithName(String name) {
        List<NamedEntity> result = new ArrayList<>();
        entities.stream().filter(each -> Objects.equals(each.getName(), name)).forEach(result::add);
        return result;
    }

    /** The first of name_1, name_2, ... that no entity of the type holds. */
    @Override
    public String makeUniqueName(Class<?> type, String name) {
        int i = 1;
        while (isNameUsed(type, name + "_" + i)) {
            i++;
        }
        return name + "_" + i;
    }

    @Override
    public boolean isNameUsed(Class<?> type, String name) {
        return entities.stream().anyMatch(each -> type.isInstance(each) && Objects.equals(each.getName(), name));
    }

    @Override
    public void registerNamedEntity(NamedEntity entity) {
        if (entities.stream().noneMatch(each -> each == entity)) {
            entities.add(entity);
        }
    }

    @Override
    public void deregisterNamedEntity(NamedEntity entity) {
        entities.removeIf(each -> each == entity);
    }

    @Override
    public NamedEntityCollection getAllEntities() {
        return new NamedEntityCollection(new ArrayList<>(entities));
    }
}
