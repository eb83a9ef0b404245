// Stand-in for the absent host program: binds a "set TCP" check box and a TCP combo box to a node.
package gui.commandpanels;

import gui.installation.RobotInstallationLookupService;
import gui.program.services.ProgramReferenceService;
import gui.program.services.TCPReference;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public abstract class TCPSettingManager {

    private final JCheckBox setTcpCheckBox;
    private final JComboBox<Object> tcpComboBox;
    private boolean showing;

    /** Fills the combo box with the installation's TCPs; a change of either box sets the node's TCP. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TCPSettingManager(RobotInstallationLookupService installationLookupService, ProgramReferenceService programReferenceService,
                             JCheckBox setTcpCheckBox, JComboBox tcpComboBox) {
        this.setTcpCheckBox = setTcpCheckBox;
        this.tcpComboBox = tcpComboBox;
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
        installationLookupService.getTCPNames().forEach(name -> model.addElement(programReferenceService.getTCPReference(name)));
        tcpComboBox.setModel(model);
        setTcpCheckBox.addItemListener(e -> apply());
        tcpComboBox.addActionListener(e -> apply());
    }

    private void apply() {
        tcpComboBox.setEnabled(setTcpCheckBox.isSelected());
        if (!showing) {
            setTcpReferenceOnProgramNode(setTcpCheckBox.isSelected() ? (TCPReference) tcpComboBox.getSelectedItem() : null);
        }
    }

    protected abstract void setTcpReferenceOnProgramNode(TCPReference reference);

    /** Shows the node's TCP, or none, without writing it back. */
    public void setTcpReference(TCPReference reference) {
        showing = true;
        setTcpCheckBox.setSelected(reference != null);
        if (reference != null) {
            tcpComboBox.setSelectedItem(reference);
        }
        tcpComboBox.setEnabled(reference != null);
        showing = false;
    }
}
