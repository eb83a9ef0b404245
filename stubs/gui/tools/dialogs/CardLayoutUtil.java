// Stand-in for the absent host program: shows one card of a CardLayout container.
package gui.tools.dialogs;

import java.awt.CardLayout;
import java.awt.Container;

public class CardLayoutUtil {

    public static void flipToCard(Container container, String card) {
        ((CardLayout) container.getLayout()).show(container, card);
    }
}
