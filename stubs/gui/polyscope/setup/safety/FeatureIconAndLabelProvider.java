// Stand-in for the absent host program: the label of each feature of the installation.
package gui.polyscope.setup.safety;

import com.ur.swing.RenderingStrategy;

import gui.program.services.GeomFeatureReference;

public class FeatureIconAndLabelProvider implements RenderingStrategy {

    @Override
    public String getText(Object value) {
        return value instanceof GeomFeatureReference ? ((GeomFeatureReference) value).getName() : String.valueOf(value);
    }
}
