// Stand-in for the absent host program: the converters of the units the user has chosen.
package com.ur.swing.units;

public class UnitsValueConverterFactory {

    public static UnitsConverter getWeightConverter() {
        return Units.getKgConverter();
    }
}
