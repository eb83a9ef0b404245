// Stand-in for the absent host program: an action with the role it plays in a view.
package com.ur.swing;

import javax.swing.Action;

public interface ActionDefinition extends Action {

    enum Function {
        PRIMARY, SECONDARY, INLINE_ACTION, PRIMARY_INLINE_ACTION, POPUP_MENU_ITEM
    }
}
