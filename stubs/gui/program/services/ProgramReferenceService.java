// Stand-in for the absent host program: hands out one reference per installation entity.
package gui.program.services;

import com.ur.view.tcp.core.TCP;

import gui.program.InstallationVariable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Hands out one cached reference per key, so repeated calls with an equal variable, name or TCP
 * return the same object; references by name and by TCP are cached in separate maps.
 */
@Singleton
public class ProgramReferenceService {

    private final Map<InstallationVariable, InstallationVariableReference> variableReferences = new HashMap<>();
    private final Map<String, TCPReference> tcpReferences = new HashMap<>();
    private final Map<String, GeomFeatureReference> featureReferences = new HashMap<>();

    public InstallationVariableReference getInstallationVariableReference(InstallationVariable variable) {
        return variableReferences.computeIfAbsent(variable, InstallationVariableReference::new);
    }

    public TCPReference getTCPReference(String name) {
        return tcpReferences.computeIfAbsent(name, TCPReference::new);
    }

    public GeomFeatureReference getFeatureReference(String name) {
        return featureReferences.computeIfAbsent(name, GeomFeatureReference::new);
    }

    private final Map<TCP, TCPReference> tcpsReferences = new HashMap<>();

    public TCPReference getTCPReference(TCP tcp) {
        return tcpsReferences.computeIfAbsent(tcp, TCPReference::new);
    }
}
