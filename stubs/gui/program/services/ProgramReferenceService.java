// Stand-in for the absent host program: hands out one reference per installation feature.
package gui.program.services;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ProgramReferenceService {

    private final Map<String, GeomFeatureReference> featureReferences = new HashMap<>();

    public GeomFeatureReference getFeatureReference(String name) {
        return featureReferences.computeIfAbsent(name, GeomFeatureReference::new);
    }
}
