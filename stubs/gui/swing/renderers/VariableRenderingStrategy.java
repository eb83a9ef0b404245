// Stand-in for the absent host program: shows variables by name.
package gui.swing.renderers;

import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.swing.RenderingStrategy;

public class VariableRenderingStrategy implements RenderingStrategy {

    @Override
    public String getText(Object value) {
        return value instanceof NamedEntity ? ((NamedEntity) value).getName() : String.valueOf(value);
    }

    @Override
    public boolean hasError(Object value) {
        return false;
    }
}
