// Stand-in for the absent host program: a ButtonGroup whose buttons are keyed by the constants of an enum.
package com.ur.swing;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class EnumButtonGroup<E extends Enum<E>> extends ButtonGroup {

    private final Map<E, AbstractButton> buttons;

    public EnumButtonGroup(Class<E> keyType) {
        buttons = new EnumMap<>(keyType);
    }

    /** Adds the button to the group under the key; one button may serve several keys. */
    public void add(E key, AbstractButton button) {
        buttons.put(key, button);
        if (!getElementsList().contains(button)) {
            add(button);
        }
    }

    public boolean hasReference(E key) {
        return key != null && buttons.containsKey(key);
    }

    /** Selects the button of the key; a key without a button changes nothing. */
    public void select(E key) {
        if (hasReference(key)) {
            setSelected(buttons.get(key).getModel(), true);
        }
    }

    private java.util.List<AbstractButton> getElementsList() {
        return java.util.Collections.list(getElements());
    }
}
