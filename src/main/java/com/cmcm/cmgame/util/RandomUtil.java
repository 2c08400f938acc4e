package com.cmcm.cmgame.util;

import java.util.Random;

/**
 * Random integer helpers with an exclusive upper bound.
 */
public class RandomUtil {

    /**
     * Generate a random number between 0 and totalNumber, but of course not included.
     *
     * @param totalNumber The totalNumber is excluded.
     * @return A random number between 0 and totalNumber, but of course not included.
     */
    public static int randomBelow(int totalNumber) {
        // Any total below 1 gives 0.
        if (totalNumber < 1) {
            return 0;
        }
        return randomInRange(0, totalNumber);
    }

    /**
     * Generate a random number between from and to, but of course not included.
     *
     * @param from included.
     * @param to   It is not included.
     * @return A random number between from and to, but of course not included.
     */
    public static int randomInRange(int from, int to) {
        // Invalid ranges return 0 rather than throwing, and so does an empty range. When from
        // equals to, nextInt(0) would throw, so that case returns 0 here as well.
        if (from < 0 || from >= to) {
            return 0;
        }
        return from + new Random().nextInt(to - from);
    }
}
