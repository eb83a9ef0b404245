// Stand-in for the absent host program: what the move tab does for the kind of node it teaches.
package com.ur.polyscope.move;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.J3DComponent;

public interface MoveTabPointStrategy {

    boolean useStrategy(Object o);

    void onEnter(Object o, JointPaintStrategy paintJointsStrategy, MoveTabPanel moveTabPanel);

    void onExit();

    JointPositionVector getShadowJPV(Object o);

    boolean hasVisualComponent();

    J3DComponent getComponent();

    /** Called on OK with the robot's state at that moment. */
    void setPosition(Object o, RobotState robotState);
}
