// Stand-in for the absent host program: shows a feature reference by its name.
package gui.swing.renderers;

import com.ur.swing.RenderingStrategy;

import gui.program.services.GeomFeatureReference;

public class FeatureRenderingStrategy implements RenderingStrategy {

    @Override
    public String getText(Object value) {
        return value instanceof GeomFeatureReference ? ((GeomFeatureReference) value).getName() : "";
    }
}
