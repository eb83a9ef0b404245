// Stand-in for the absent host program: told when the installation is modified or saved.
package com.ur.polyscope.viewfacade.installation;

public interface InstallationStateListener {

    void installationModified();

    void installationSaved();

    class Template implements InstallationStateListener {
        public void installationModified() {
        }

        public void installationSaved() {
        }
    }
}
