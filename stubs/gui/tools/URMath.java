// Stand-in for the absent host program: rounding helpers.
package gui.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class URMath {

    /** Rounds to the given number of decimals, halves away from zero. */
    public static double roundUpDouble(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
