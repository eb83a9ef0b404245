// Stand-in for the absent host program: a program variable.
package gui.program;

import com.ur.polyscope.viewfacade.NamedEntity;

public class Variable implements NamedEntity {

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
}
