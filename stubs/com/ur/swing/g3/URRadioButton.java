// Stand-in for the absent host program: the G3 radio button.
package com.ur.swing.g3;

import javax.swing.JRadioButton;

public class URRadioButton extends JRadioButton {
}
