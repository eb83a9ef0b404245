// Stand-in for the absent host program: the controller's report on the running program.
package com.ur.monitor.model;

public class ProgramInfo {

    public enum ProgramState {
        STOPPED, PLAYING, PAUSED, PROHIBITED
    }
}
