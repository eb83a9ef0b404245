// Stand-in for the absent host program: a combo box model of variables.
package gui.swing.renderers;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;

public class VariableComboBoxModel extends DefaultComboBoxModel<Object> {

    public void addVariables(Collection<?> variables) {
        variables.forEach(this::addElement);
    }

    public void selectVariable(Object variable) {
        setSelectedItem(variable);
    }
}
