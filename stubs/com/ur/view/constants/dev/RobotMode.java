// Stand-in for the absent host program: the robot's modes.
package com.ur.view.constants.dev;

public enum RobotMode { POWER_OFF, IDLE, RUNNING }
