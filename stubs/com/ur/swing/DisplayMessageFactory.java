// Stand-in for the absent host program: shows an information message next to a component.
package com.ur.swing;

import java.awt.Component;
import java.util.function.BiConsumer;

import javax.swing.JOptionPane;

public class DisplayMessageFactory {

    /** Shows the message; headless runs may replace it. */
    public static BiConsumer<Component, String> display = (component, message) -> JOptionPane.showMessageDialog(component, message);

    public static void inform(Component component, String message) {
        display.accept(component, message);
    }
}
