// Stand-in for the absent host program: a program variable.
package gui.program;

import com.ur.polyscope.viewfacade.NamedEntity;

import java.io.Serializable;

public class Variable implements NamedEntity, Serializable {

    private String name;

    public Variable(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A variable is defined once it has a value. */
    public boolean isUndefined() {
        return false;
    }
}
