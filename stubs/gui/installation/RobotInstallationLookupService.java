// Stand-in for the absent host program: looks things up in the robot's installation.
package gui.installation;

import com.ur.monitor.model.Pose;
import com.ur.view.tcp.core.TCP;

import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationLookupService {

    private final RobotInstallation installation = new RobotInstallation();

    public RobotInstallation getInstallation() {
        return installation;
    }

    /** The installation's component of the given type, or null when it has none. */
    public <T> T getComponent(Class<T> type) {
        return type.isInstance(installation.getEuromap67()) ? type.cast(installation.getEuromap67()) : null;
    }

    /** The stand-in installation holds the one TCP every installation has. */
    public List<String> getTCPNames() {
        return Arrays.asList("TCP");
    }

    /** The stand-in installation holds the two features every installation has. */
    public List<String> getGeomFeatureNames() {
        return Arrays.asList("Base", "Tool");
    }

    private final TCPSettings tcpSettings = new TCPSettings();

    public TCPSettings getTCPSettings() {
        return tcpSettings;
    }

    /** The installation's TCPs: the stand-in installation holds the one every installation has. */
    public static class TCPSettings {
        private final List<TCP> tcps = Arrays.asList(new TCP("TCP", new Pose(0, 0, 0, 0, 0, 0)));

        public List<TCP> getAllTCPs() {
            return tcps;
        }
    }
}
