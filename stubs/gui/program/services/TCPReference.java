// Stand-in for the absent host program: a reference to a TCP of the installation, by name.
package gui.program.services;

public class TCPReference {

    private final String name;

    public TCPReference(String name) {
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
