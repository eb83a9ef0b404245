// Stand-in for the absent host program: something the 3D view draws.
package com.ur.polyscope.visualizer;

public interface J3DComponent {
}
