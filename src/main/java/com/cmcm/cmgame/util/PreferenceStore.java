/*
 * Defines typed key-value reads that fall back to a caller-given default, plus matching writes;
 * each implementation decides where the values are stored.
 */
package com.cmcm.cmgame.util;

/**
 * <p>
 * 参数存储接口
 * <p>
 */
public interface PreferenceStore {

    int getInt(String key, int defVal);

    long getLong(String key, long defVal);

    String getString(String key, String defVal);

    boolean getBoolean(String key, boolean defVal);

    void putInt2(String key, int value);

    void putLong2(String key, long value);

    void putString2(String key, String value);

    void putBoolean2(String key, boolean value);
}
