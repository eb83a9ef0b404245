// Stand-in for the absent host program: the host's list cell renderer for combo boxes.
package com.ur.swing.g5;

import javax.swing.DefaultListCellRenderer;

public class DefaultComboBoxRenderer extends DefaultListCellRenderer {
}
