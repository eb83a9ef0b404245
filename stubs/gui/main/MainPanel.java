// Stand-in for the absent host program: the main window's panel, which shows one tab at a time.
package gui.main;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import java.awt.CardLayout;
import java.awt.Component;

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

    /** Shows the given tab and enters it with param when it is a card. */
    @Override
    public void stackCurrentCardAndSwitchTo(Class<?> card, Object param) {
        switchTo(card);
        for (Component each : getComponents()) {
            if (card.isInstance(each) && each instanceof CardPanel) {
                ((CardPanel) each).enter(param);
            }
        }
    }

    public Class<?> getCurrentTab() {
        return currentTab;
    }
}
