/*
 * A PreferenceStore backed by a private SharedPreferences file opened in the constructor. Reads
 * return the stored value or the supplied default. Each put opens an editor and saves with
 * apply(), which updates memory at once and writes to disk in the background.
 */
package com.cmcm.cmgame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsKeyValueStore implements PreferenceStore {

    private SharedPreferences prefs;

    public SharedPrefsKeyValueStore(Context context) {
        prefs = context.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    @Override
    public int getInt(String key, int defVal) {
        // Like every SharedPreferences getter, this throws ClassCastException when the key holds a
        // value of another type.
        return prefs.getInt(key, defVal);
    }

    @Override
    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    /**
     * defVal here is the value that gets written.
     */
    @Override
    public void putBoolean2(String key, boolean defVal) {
        prefs.edit().putBoolean(key, defVal).apply();
    }

    @Override
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    @Override
    public void putLong2(String key, long defVal) {
        prefs.edit().putLong(key, defVal).apply();
    }
}
