/*
 * Offers static key-value helpers used by InteractionAdHelper and GodsVisionChecker. Each method
 * forwards to the matching method of the store returned by NetworkStateHolder.getState(). That
 * store is fetched anew on every call, so reads and writes go to whatever store it returns at that
 * moment. Getters pass the caller's default through unchanged.
 */
package com.cmcm.cmgame.util;

public final class Prefs {

    public static boolean getBoolean(String key, boolean def) {
        return NetworkStateHolder.getState().getBoolean(key, def);
    }


    /**
     * The put helpers call the store's putX2 variants.
     */
    public static void putBoolean(String key, boolean value) {
        NetworkStateHolder.getState().putBoolean2(key, value);
    }


    public static String getString(String key, String def) {
        return NetworkStateHolder.getState().getString(key, def);
    }

    public static void putString(String key, String value) {
        NetworkStateHolder.getState().putString2(key, value);
    }


    public static int getInt(String key, int def) {
        return NetworkStateHolder.getState().getInt(key, def);
    }


    public static void putInt(String key, int value) {
        NetworkStateHolder.getState().putInt2(key, value);
    }

    public static void putLong(String key, long value) {
        NetworkStateHolder.getState().putLong2(key, value);
    }

    public static long getLong(String key, long def) {
        return NetworkStateHolder.getState().getLong(key, def);
    }
}
