// Stand-in for the absent host program: the installation's Euromap67 interface, off unless enabled.
package gui.program.euromap67;

public class Euromap67 {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
