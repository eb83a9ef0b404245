// Stand-in for the absent host program: a naming service of its own, for previews.
package gui.installation;

import gui.installation.naming.ProgramAndInstallationObjectsNameServer;

public class DummyNamingService extends ProgramAndInstallationObjectsNameServer {
}
