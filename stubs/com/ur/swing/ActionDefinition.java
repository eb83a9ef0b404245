// Stand-in for the absent host program: where the host shows an action.
package com.ur.swing;

public class ActionDefinition {

    public enum Function {
        POPUP_MENU_ITEM
    }
}
