// Stand-in for the absent host program: tells the user when the robot is in no state for what they asked.
package com.ur.polyscope.viewfacade.monitor;

import com.google.inject.ImplementedBy;
import com.ur.view.constants.dev.RobotMode;

import gui.tools.URDialogCreator;

@ImplementedBy(RobotModeListenerFacade.Dialogs.class)
public interface RobotModeListenerFacade {

    void informUserOfBadRobotState(RobotMode robotMode, Object listener);

    boolean isShowingStartupScreens();

    boolean isShowingADialog();

    /** Tells it in a message dialog. */
    class Dialogs implements RobotModeListenerFacade {
        @Override
        public void informUserOfBadRobotState(RobotMode robotMode, Object listener) {
            URDialogCreator.showMessageDialog("The robot is " + robotMode);
        }

        @Override
        public boolean isShowingStartupScreens() {
            return false;
        }

        @Override
        public boolean isShowingADialog() {
            return false;
        }
    }
}
