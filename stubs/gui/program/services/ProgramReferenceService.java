// Stand-in for the absent host program: hands out one reference per installation feature.
package gui.program.services;

import com.ur.view.tcp.core.TCP;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ProgramReferenceService {

    private final Map<String, GeomFeatureReference> featureReferences = new HashMap<>();

    public GeomFeatureReference getFeatureReference(String name) {
        return featureReferences.computeIfAbsent(name, GeomFeatureReference::new);
    }

    private final Map<TCP, TCPReference> tcpReferences = new HashMap<>();

    public TCPReference getTCPReference(TCP tcp) {
        return tcpReferences.computeIfAbsent(tcp, TCPReference::new);
    }
}
