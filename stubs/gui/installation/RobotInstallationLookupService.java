// Stand-in for the absent host program: looks things up in the robot's installation.
package gui.installation;

import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationLookupService {

    /** The stand-in installation holds the two features every installation has. */
    public List<String> getGeomFeatureNames() {
        return Arrays.asList("Base", "Tool");
    }
}
