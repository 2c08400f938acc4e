package com.jaldevik.bookkeeping.date;

import java.math.BigDecimal;

/**
 * Money sums without binary rounding errors (0.1 + 0.2 gives 0.3).
 */
public class NumberUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
