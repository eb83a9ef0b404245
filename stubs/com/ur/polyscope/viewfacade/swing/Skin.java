// Stand-in for the absent host program: the pendant's screen skin.
package com.ur.polyscope.viewfacade.swing;

import java.awt.Dimension;

import javax.inject.Singleton;

@Singleton
public class Skin {

    public Dimension getResolution() {
        return new Dimension(1280, 800);
    }
}
