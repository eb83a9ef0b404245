// Stand-in for the absent host program: the host's own texts.
package com.ur.i18n;

public interface TextResource {

    String Simple();

    String Frame();

    String Motion();

    String Force();

    String Feature();

    String speedLimits();

    String simpleForceDescription();

    String forceTestButtonDescription();

    String teachTest();

    String errorParseerror();

    String sequenceBeforeStart();

    String sequenceAfterEnd();

    String valueOutOfRange(double min, String unit, double max);
}
