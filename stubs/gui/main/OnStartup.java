// Stand-in for the absent host program: run once the host has started.
package gui.main;

public interface OnStartup {

    void onStartup();
}
