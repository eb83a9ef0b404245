// Stand-in for the absent host program: the host's names of program commands.
package com.ur.i18n;

public interface CommandNamesResource {

    String Force();

    String geomPoint();

    String Action();

    String Assignment();

    String CircleMove();

    String Expression();

    String Pattern();

    String Program();

    String Wait();
}
