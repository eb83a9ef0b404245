// Stand-in for the absent host program: colours of the host's look.
package com.ur.swing.g5;

import java.awt.Color;

public class G5LookAndFeel {

    public static final Color BETWEEN_CARD_COLOR = new Color(230, 230, 230);
}
