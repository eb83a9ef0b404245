// Stand-in for the absent host program: the robot's installation, which knows whether it has unsaved changes.
package gui.configuration;

import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.event.EventManager;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationSite {

    private boolean modified;

    public boolean hasModifications() {
        return modified;
    }

    /** Marks the installation modified or saved and tells every InstallationStateListener. */
    public void setModified(boolean modified) {
        this.modified = modified;
        EventManager.fire(InstallationStateListener.class,
                modified ? InstallationStateListener::installationModified : InstallationStateListener::installationSaved);
    }
}
