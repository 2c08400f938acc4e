// Stand-in for MPAndroidChart's Utils (library not served): only the number formatting the app's
// marker view calls.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public abstract class Utils {

    /**
     * Formats the number with digitCount decimals, grouping thousands when asked.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        String pattern = separateThousands ? "%,." + digitCount + "f" : "%." + digitCount + "f";
        return String.format(Locale.US, pattern, number);
    }
}
