// Stand-in for the absent host program: looks things up in the robot's installation.
package gui.installation;

import com.ur.monitor.model.Pose;
import com.ur.view.tcp.core.TCP;

import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationLookupService {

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
