// Stand-in for the absent host program: the host's combo box.
package com.ur.swing;

import javax.swing.JComboBox;

public class ComboBox extends JComboBox<Object> {

    public ComboBox(Object... items) {
        super(items);
    }
}
