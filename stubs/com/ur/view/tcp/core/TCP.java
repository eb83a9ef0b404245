// Stand-in for the absent host program: a TCP of the installation.
package com.ur.view.tcp.core;

import com.ur.monitor.model.Pose;
import com.ur.polyscope.move.viewfacade.MoveTCP;

import java.io.Serializable;

public class TCP implements MoveTCP, Serializable {

    /** The choices of a move that name no TCP of the installation. */
    public enum Preset { USE_TOOL_FLANGE, USE_ACTIVE_TCP }

    private final String name;
    private final Pose offset;

    public TCP(String name, Pose offset) {
        this.name = name;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    @Override
    public Pose getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The installation's TCPs differ by name, so a loaded program's copy is the same TCP. */
    @Override
    public boolean equals(Object other) {
        return other instanceof TCP && name.equals(((TCP) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
