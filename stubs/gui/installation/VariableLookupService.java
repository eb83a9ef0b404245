// Stand-in for the absent host program: the named entities, such as variables, that programs use.
package gui.installation;

import gui.polyscope.DashBoard;
import gui.program.AssignmentNode;
import gui.program.InstallationVariable;
import gui.program.ProgramNode;
import gui.program.Variable;
import gui.program.VariableSet;
import gui.program.WaypointNode;
import gui.program.services.InstallationVariableReference;
import gui.program.services.ProgramReferenceService;

import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.util.event.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the shown program's variables: those its assignments and waypoints hold, and those made for
 * it since; a new or loaded program brings its own. The installation's variables come after them.
 */
@Singleton
public class VariableLookupService {

    private final List<NamedEntity> entities = new ArrayList<>();
    private final RobotInstallationLookupService installationLookupService;
    private final ProgramReferenceService programReferenceService;

    @Inject
    public VariableLookupService(EventManager eventManager, RobotInstallationLookupService installationLookupService,
            ProgramReferenceService programReferenceService) {
        this.installationLookupService = installationLookupService;
        this.programReferenceService = programReferenceService;
        learnProgram();
        eventManager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
            @Override
            public void onPostNewProgram() {
                entities.clear();
                learnProgram();
            }
        });
        eventManager.addStrongListener(ProgramNode.ChangeListener.class, this::learn);
    }

    private void learnProgram() {
        if (DashBoard.getProgram() != null) {
            Collections.list(DashBoard.getProgram().depthFirstEnumeration()).forEach(this::learn);
        }
    }

    /** Learns the program variable that an assignment or a waypoint holds. */
    private void learn(Object node) {
        Variable variable = node instanceof AssignmentNode ? ((AssignmentNode) node).getVariable()
                : node instanceof WaypointNode ? ((WaypointNode) node).getVariable() : null;
        if (variable != null && !(variable instanceof InstallationVariableReference) && !entities.contains(variable)) {
            entities.add(variable);
        }
    }

    public Collection<NamedEntity> getAllNamedEntities() {
        List<NamedEntity> result = new ArrayList<>(entities);
        for (InstallationVariable each : installationLookupService.getInstallation().getInstallationVariables().getInstallationVariables()) {
            result.add(programReferenceService.getInstallationVariableReference(each));
        }
        return result;
    }

    /** Makes a new entity known. */
    public void add(NamedEntity entity) {
        entities.add(entity);
    }

    /** The variables among the entities, of the program and of the installation alike. */
    public VariableSet getAllProgramAndInstallationVariables() {
        VariableSet result = new VariableSet();
        getAllNamedEntities().stream().filter(Variable.class::isInstance).map(Variable.class::cast).forEach(result::add);
        return result;
    }
}
