// Stand-in for the absent host program: the robot must be running (powered on, brakes released).
package com.ur.polyscope.viewfacade.monitor;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Inject;

public class RunningRobotRequirement implements RobotRequirement {

    private final RobotModeListenerFacade facade;

    @Inject
    public RunningRobotRequirement(RobotModeListenerFacade facade) {
        this.facade = facade;
    }

    @Override
    public boolean checkAndInformBadState() {
        RobotMode mode = RobotState.getLatestRobotState().robotMode;
        if (mode != RobotMode.RUNNING) {
            facade.informUserOfBadRobotState(mode, this);
        }
        return mode == RobotMode.RUNNING;
    }
}
