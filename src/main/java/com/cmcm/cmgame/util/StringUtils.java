/*
 * Trims a set of characters from the end of a string.
 */
package com.cmcm.cmgame.util;

public class StringUtils {
    private static boolean containsChar(char c, char[] chars) {
        for (char cc : chars) {
            if (c == cc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans backward to the last character not in chars and cuts after it: trimTrailing("1.500",
     * {'0', '.'}) returns "1.5". An empty string, or one made only of those characters, returns
     * "". A null str throws.
     */
    public static String trimTrailing(String str, char[] chars) {
        for (int i = str.length() - 1; i >= 0; i--) {
            if (!containsChar(str.charAt(i), chars)) {
                return str.substring(0, i + 1);
            }
        }
        return "";
    }
}
