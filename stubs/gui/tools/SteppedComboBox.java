// Stand-in for the absent host program: a combo box whose popup may be wider than the box.
package gui.tools;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class SteppedComboBox extends JComboBox<Object> {

    private final int popupWidth;

    public SteppedComboBox(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Math.max(popupWidth, super.getMaximumSize().width), super.getMaximumSize().height);
    }
}
