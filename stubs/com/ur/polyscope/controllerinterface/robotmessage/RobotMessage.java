// Stand-in for the absent host program: one message from the robot controller.
package com.ur.polyscope.controllerinterface.robotmessage;

import com.ur.monitor.model.ProgramInfo;
import com.ur.view.constants.errorcodes.MessageSource;

public class RobotMessage {

    public String title;
    public String message;
    public MessageSource source;
    public ProgramInfo.ProgramState programState;

    /** The text shown for a message key with its extra data. */
    public static String getStringForMessageKey(String key, String message) {
        return message.isEmpty() ? key : key + ": " + message;
    }
}
