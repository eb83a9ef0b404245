// Stand-in for the absent host program: the host's names of program commands.
package com.ur.i18n;

public interface CommandNamesResource {

    String Force();

    String geomPoint();
}
