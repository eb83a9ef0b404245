// Stand-in for the absent host program: reads the body of one kind of robot message.
package com.ur.polyscope.controllerinterface.robotmessage;

import com.ur.monitor.RobotState;

import java.io.DataInput;
import java.io.IOException;

public interface RobotMessageConsumer {

    void initialize(RobotState robotState);

    boolean sendNotification();

    /** Reads the message body and returns the number of bytes read. */
    int consume(DataInput dataInputStream, int messageLength, RobotMessage robotMessage) throws IOException;
}
