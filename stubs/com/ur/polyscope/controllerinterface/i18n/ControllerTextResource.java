// Stand-in for the absent host program: the keys and texts of the controller's messages.
package com.ur.polyscope.controllerinterface.i18n;

public interface ControllerTextResource {

    String programXxxStarted_key();

    String programXxxResumed_key();

    String programXxxStopped_key();

    String programXxxPaused_key();
}
