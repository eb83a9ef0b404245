// Stand-in for the absent host program: a combo box model listing enum values.
package com.ur.swing;

import javax.swing.DefaultComboBoxModel;

public class EnumComboBoxModel<E extends Enum<E>> extends DefaultComboBoxModel<E> {

    public EnumComboBoxModel(E[] values) {
        super(values);
    }
}
