// Stand-in for the absent host program: a reference to a feature of the installation, by name.
package gui.program.services;

import java.io.Serializable;

public class GeomFeatureReference implements GeomFeatureReferenceBase, Serializable {

    private final String name;

    public GeomFeatureReference(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
