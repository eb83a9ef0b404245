// Stand-in for the absent host program: one command of the host's dashboard server.
package com.ur.dashboardserver;

public interface DashBoardAction {

    /** The command word this action answers. */
    String getCommand();

    /** Performs the command and returns the one-line reply. */
    String perform();
}
