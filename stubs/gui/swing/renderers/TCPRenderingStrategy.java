// Stand-in for the absent host program: shows a TCP, a TCP reference or a preset by its name.
package gui.swing.renderers;

import com.ur.swing.RenderingStrategy;
import com.ur.view.tcp.core.TCP;

import gui.installation.RobotInstallationLookupService;
import gui.program.services.TCPReference;

public class TCPRenderingStrategy implements RenderingStrategy {

    private final RobotInstallationLookupService installation;

    /** The installation tells which references still name one of its TCPs. */
    public TCPRenderingStrategy(RobotInstallationLookupService installation, boolean extended) {
        this.installation = installation;
    }

    @Override
    public String getText(Object value) {
        return value instanceof TCPReference ? ((TCPReference) value).getName() : String.valueOf(value);
    }

    /** A reference to a TCP the installation no longer holds. */
    @Override
    public boolean hasError(Object value) {
        return value instanceof TCPReference && !installation.getTCPSettings().getAllTCPs().contains(((TCPReference) value).dereference());
    }
}
