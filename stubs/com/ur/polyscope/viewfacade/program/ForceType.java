// Stand-in for the absent host program: the kinds of force mode.
package com.ur.polyscope.viewfacade.program;

public enum ForceType {
    SIMPLE, FRAME, POINT, MOTION
}
