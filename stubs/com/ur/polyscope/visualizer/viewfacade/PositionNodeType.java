// Stand-in for the absent host program: how a position node gets its position.
package com.ur.polyscope.visualizer.viewfacade;

public enum PositionNodeType {
    FIXED, RELATIVE, VARIABLE, UNDEFINED
}
