// Stand-in for the absent host program: a view of sections that open and close.
package com.ur.view.gui;

public interface AccordionView {
}
