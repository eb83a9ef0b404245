// Stand-in for the absent host program: a panel shown as one card of a FlippablePanel.
package com.ur.swing;

import com.ur.swing.flippable.FlippablePanel;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    /** Called with the data the card is to show when it becomes the active card. */
    public void enter(Object data) {
    }

    /** Called when the card stops being the active card; returns the data it showed. */
    public Object exit() {
        return null;
    }

    public void switchTo(Class<? extends CardPanel> cardClass) {
        switchTo(cardClass, null);
    }

    /** Asks the FlippablePanel holding this card to show the card of the given class. */
    public void switchTo(Class<? extends CardPanel> cardClass, Object data) {
        if (!(getParent() instanceof FlippablePanel)) {
            throw new IllegalStateException("No FlippablePanel holds this card");
        }
        ((FlippablePanel) getParent()).switchTo(cardClass, data);
    }
}
