// Stand-in for the absent host program: the top part of the seek card for a stack node.
package gui.commandpanels.wizards;

import com.ur.resources.IllustrationImageResource;

import gui.tools.LanguagePack;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SeekTopPanelStack extends JPanel {

    public SeekTopPanelStack() {
        add(new JLabel(LanguagePack.getText("Stacking"), IllustrationImageResource.stack(), JLabel.LEADING));
    }
}
