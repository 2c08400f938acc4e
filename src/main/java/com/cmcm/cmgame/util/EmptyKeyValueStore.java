/*
 * A PreferenceStore that keeps nothing: every getter returns the supplied default and every put is
 * a no-op, so reads never reflect earlier writes.
 */
package com.cmcm.cmgame.util;

public class EmptyKeyValueStore implements PreferenceStore {
    @Override
    public int getInt(String key, int defVal) {
        return defVal;
    }

    /**
     * The value is dropped, so a later getInt for the same key still returns the caller's default.
     */
    @Override
    public void putInt2(String key, int value) {

    }

    @Override
    public String getString(String key, String defVal) {
        return defVal;
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return defVal;
    }

    @Override
    public void putBoolean2(String key, boolean defVal) {
    }

    @Override
    public void putString2(String key, String value) {
    }

    @Override
    public long getLong(String key, long defVal) {
        return defVal;
    }

    @Override
    public void putLong2(String key, long defVal) {
    }
}
