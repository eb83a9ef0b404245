// Stand-in for the absent host program: a reference to a TCP of the installation, by name.
package gui.program.services;

import com.ur.view.tcp.core.TCP;

import java.io.Serializable;

public class TCPReference implements Serializable {

    private final String name;

    private final TCP tcp;

    public TCPReference(String name) {
        this.name = name;
        this.tcp = null;
    }

    public TCPReference(TCP tcp) {
        this.name = tcp.getName();
        this.tcp = tcp;
    }

    /** The TCP referred to, or null when the reference names no TCP of the installation. */
    public TCP dereference() {
        return tcp;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** References by the same name refer to the same TCP. */
    @Override
    public boolean equals(Object other) {
        return other instanceof TCPReference && name.equals(((TCPReference) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
