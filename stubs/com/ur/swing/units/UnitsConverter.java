// Stand-in for the absent host program: converts between the shown unit and the stored SI unit.
package com.ur.swing.units;

public class UnitsConverter {

    private final double siPerShownUnit;

    public UnitsConverter(double siPerShownUnit) {
        this.siPerShownUnit = siPerShownUnit;
    }

    /** A value in the shown unit, in the SI unit. */
    public double convertTo(double shown) {
        return shown * siPerShownUnit;
    }

    /** A value in the SI unit, in the shown unit. */
    public double convertFrom(double si) {
        return si / siPerShownUnit;
    }
}
