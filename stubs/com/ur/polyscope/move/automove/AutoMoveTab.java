// Stand-in for the absent host program: the tab where the user holds a button while the robot moves to a target.
package com.ur.polyscope.move.automove;

import com.ur.swing.CardPanel;

public class AutoMoveTab extends CardPanel {
}
