// Stand-in for the absent host program: the tab where the robot is jogged and positions are taught.
package com.ur.polyscope.move;

import com.ur.swing.CardPanel;

public class MoveTab extends CardPanel {
}
