// Stand-in for the absent host program: shows one of its CardPanels at a time.
package com.ur.swing.flippable;

import com.ur.swing.CardPanel;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class FlippablePanel extends JPanel {

    private final CardLayout layout = new CardLayout();
    private CardPanel currentCard;
    private CardPanel cardParent;

    public FlippablePanel() {
        setLayout(layout);
    }

    public void addCardPanel(CardPanel card) {
        add(card, card.getClass().getName());
        if (currentCard == null) {
            currentCard = card;
        }
    }

    /** The card holding this panel; a switch to a card this panel lacks is handed on to it. */
    public void setCardParent(CardPanel cardParent) {
        this.cardParent = cardParent;
    }

    /** Leaves the active card, shows the first card that is an instance of the class and enters it. */
    public void switchTo(Class<? extends CardPanel> cardClass, Object data) {
        for (java.awt.Component component : getComponents()) {
            if (cardClass.isInstance(component)) {
                if (currentCard != null) {
                    currentCard.exit();
                }
                currentCard = (CardPanel) component;
                layout.show(this, component.getClass().getName());
                currentCard.enter(data);
                return;
            }
        }
        if (cardParent == null) {
            throw new IllegalArgumentException("No card of " + cardClass.getName());
        }
        cardParent.switchTo(cardClass, data);
    }

    public void enterActiveChild(Object data) {
        if (currentCard != null) {
            currentCard.enter(data);
        }
    }

    public void exitActiveChild() {
        if (currentCard != null) {
            currentCard.exit();
        }
    }

    public CardPanel getCurrentCard() {
        return currentCard;
    }
}
