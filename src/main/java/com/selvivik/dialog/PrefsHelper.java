/*
 * Static access to one private SharedPreferences file named "preference", opened from the
 * application context on first use and then reused. Getters without a default fall back to false,
 * -1 or an empty string. Every put commits with apply: later reads see the value at once, while
 * the disk write happens in the background.
 */
package com.selvivik.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.AppContext;

/**
 * 描述：本地缓存
 */
public class PrefsHelper {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = getContext().getSharedPreferences(
                    "preference",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static Context getContext() {

        return AppContext.getContext();
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * Returns the stored long as text, or an empty string when the key is missing. A stored -1
     * cannot be told apart from a missing key and also gives an empty string.
     */
    public static String getLong2(String key) {
        if (getLong(key, -1) == -1) {
            return "";
        }
        return getLong(key, -1) + "";
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
		editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
		editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
		editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
		editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * A missing key returns defaultValue; FilePicker's temp file names rely on the empty default.
     */
    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }
}
