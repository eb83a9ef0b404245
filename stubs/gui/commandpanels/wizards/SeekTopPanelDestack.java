// Stand-in for the absent host program: the top part of the seek card for a destack node.
package gui.commandpanels.wizards;

import com.ur.resources.IllustrationImageResource;

import gui.tools.LanguagePack;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SeekTopPanelDestack extends JPanel {

    public SeekTopPanelDestack() {
        add(new JLabel(LanguagePack.getText("Destacking"), IllustrationImageResource.destack(), JLabel.LEADING));
    }
}
