// Stand-in for the absent host program: the main window's panel, which shows one tab at a time.
package gui.main;

import com.ur.swing.FlipManager;

import java.awt.CardLayout;

import javax.inject.Singleton;
import javax.swing.JPanel;

@Singleton
public class MainPanel extends JPanel implements FlipManager {

    private Class<?> currentTab;

    public MainPanel() {
        super(new CardLayout());
    }

    /** Shows the tab added under the class's name, if there is one, and remembers it. */
    @Override
    public void switchTo(Class<?> tab) {
        currentTab = tab;
        ((CardLayout) getLayout()).show(this, tab.getName());
    }

    public Class<?> getCurrentTab() {
        return currentTab;
    }
}
