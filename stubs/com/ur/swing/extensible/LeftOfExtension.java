// Stand-in for the absent host program: a part that a module contributes to an extensible view.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface LeftOfExtension {

    JComponent create();
}
