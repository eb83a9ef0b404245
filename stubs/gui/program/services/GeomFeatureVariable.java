// Stand-in for the absent host program: a variable that holds a feature of the installation.
package gui.program.services;

import gui.program.Variable;

public class GeomFeatureVariable extends Variable {

    private final Variable feature;

    /** The feature variable, or null while it has none. */
    public GeomFeatureVariable(String name, Variable feature) {
        super(name);
        this.feature = feature;
    }

    @Override
    public boolean isUndefined() {
        return feature == null;
    }

    public Variable dereference() {
        return feature;
    }
}
