// Stand-in for the absent host program: the robot's installation.
package gui.installation;

import gui.program.euromap67.Euromap67;

import javax.swing.DefaultComboBoxModel;

public class RobotInstallation {

    private final InstallationVariables installationVariables = new InstallationVariables();
    private final Euromap67 euromap67 = new Euromap67();

    public InstallationVariables getInstallationVariables() {
        return installationVariables;
    }

    public Euromap67 getEuromap67() {
        return euromap67;
    }

    /** The two values of a digital signal, low at index 0 and high at index 1. */
    public static DefaultComboBoxModel<String> getDigitalLoHiModel() {
        return new DefaultComboBoxModel<>(new String[] {"Low", "High"});
    }
}
