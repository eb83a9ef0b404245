// Stand-in for the absent host program: the kinds of robot message.
package com.ur.view.constants.comm;

public enum RobotMessageType {
    KEY
}
