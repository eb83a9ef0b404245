// Stand-in for the absent host program: how the user closed a dialog.
package com.ur.swing.dialog;

public enum DialogReturnValue {
    OK, CANCEL
}
