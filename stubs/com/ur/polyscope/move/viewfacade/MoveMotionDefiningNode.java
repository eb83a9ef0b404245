// Stand-in for the absent host program: a move node as the move tab sees it.
package com.ur.polyscope.move.viewfacade;

import gui.program.services.TCPReference;

public interface MoveMotionDefiningNode {

    /** The TCP the move uses, or null for the tool flange. */
    TCPReference getTcpReference();
}
