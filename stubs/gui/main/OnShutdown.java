// Stand-in for the absent host program: asked before the host shuts down.
package gui.main;

public interface OnShutdown {

    /** False holds the shutdown back. */
    boolean canShutdown();
}
