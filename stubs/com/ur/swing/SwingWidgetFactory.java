// Stand-in for the absent host program: the widget factory of plain Swing.
package com.ur.swing;

public class SwingWidgetFactory extends WidgetFactory {
}
