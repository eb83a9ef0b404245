// Stand-in for the absent host program: the host's unit texts.
package com.ur.swing.i18n;

public interface UnitsResource {

    String unitN();

    String unitNm();

    String unitMm();

    String unitMmS();

    String unitDegrees();

    String unitDegS();

    String unitSeconds();

    String unitMa();

    String unitVolts();
}
