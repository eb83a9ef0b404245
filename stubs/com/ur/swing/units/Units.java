// Stand-in for the absent host program: converts between stored SI values and the shown units.
package com.ur.swing.units;

import com.ur.lang.PrimitiveUtils;
import com.ur.swing.i18n.UnitsResource;

import gui.tools.LanguagePack;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Units {

    private static final double KG_PER_POUND = 0.45359237;

    private static String format(double value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }

    public static UnitsResource getText() {
        return LanguagePack.names(UnitsResource.class);
    }

    public static String getText(String key) {
        return key;
    }

    public static double convert_to_N(String text) {
        return PrimitiveUtils.parseDouble(text);
    }

    public static String convert_from_N(double newton) {
        return format(newton, "0.0##");
    }

    public static double convert_to_Nm(String text) {
        return PrimitiveUtils.parseDouble(text);
    }

    public static String convert_from_Nm(double newtonMetre) {
        return format(newtonMetre, "0.0##");
    }

    /** Millimetres to metres. */
    public static double convert_to_m(double millimetres) {
        return millimetres / 1000.0;
    }

    public static double convert_to_m(String millimetres) {
        return convert_to_m(PrimitiveUtils.parseDouble(millimetres));
    }

    /** Metres shown in millimetres. */
    public static String convert_from_m(double metres) {
        return format(metres * 1000.0, "0.0##");
    }

    /** Radians shown in degrees. */
    public static String convert_from_rad(double radians) {
        return format(Math.toDegrees(radians), "0.0##");
    }

    public static String convert_from_m_max3dec(double metres) {
        return format(metres * 1000.0, "0.###");
    }

    private static boolean imperial() {
        return "imperial".equalsIgnoreCase(System.getProperty("polyscope.units"));
    }

    /** Converts the shown weight (kg, or lb when -Dpolyscope.units=imperial) to and from kg. */
    public static UnitsConverter getKgConverter() {
        return new UnitsConverter(imperial() ? KG_PER_POUND : 1);
    }

    /** A weight in kg, as shown in the user's unit. */
    public static String convert_from_kg(double kg) {
        return format(getKgConverter().convertFrom(kg), "0.000");
    }

    public static UnitsConverter getMmPerSecondConverter() {
        return new UnitsConverter(0.001);
    }

    public static UnitsConverter getMetersConverter() {
        return new UnitsConverter(0.001);
    }
}
