// Stand-in for the absent host program: a TCP as the move tab sees it.
package com.ur.polyscope.move.viewfacade;

import com.ur.monitor.model.Pose;

public interface MoveTCP {

    /** The TCP's offset from the tool flange. */
    Pose getOffset();
}
