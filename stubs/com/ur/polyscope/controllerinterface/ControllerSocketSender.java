// Stand-in for the absent host program: the robot controller is a device, so this logs what it is sent and reports
// the program's state back in the latest robot state, as the robot does.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose;
import com.ur.monitor.model.ProgramInfo.ProgramState;

import java.util.logging.Logger;

public class ControllerSocketSender {

    private static final Logger log = Logger.getLogger(ControllerSocketSender.class.getName());

    public static void sendRunProgram() {
        log.info("play");
        report(ProgramState.PLAYING, true);
    }

    public static void sendStopProgram() {
        log.info("stop");
        report(ProgramState.STOPPED, false);
    }

    /** Only a running program is paused. */
    public static void sendPauseProgram() {
        log.info("pause");
        RobotState state = RobotState.getLatestRobotState();
        if (state.programState == ProgramState.PLAYING) {
            state.programState = ProgramState.PAUSED;
        }
    }

    private static void report(ProgramState programState, boolean programRunning) {
        RobotState state = RobotState.getLatestRobotState();
        state.programState = programState;
        state.programRunning = programRunning;
    }

    public static void sendSetTCPTransform(Pose offset) {
        log.info("set tcp " + offset);
    }
}
