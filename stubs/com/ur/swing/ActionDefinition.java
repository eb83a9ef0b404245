// Stand-in for the absent host program: an action with the role it plays in a view.
package com.ur.swing;

import javax.swing.Action;

public interface ActionDefinition extends Action {

    enum Function {
        INLINE_ACTION, SECONDARY, POPUP_MENU_ITEM
    }
}
