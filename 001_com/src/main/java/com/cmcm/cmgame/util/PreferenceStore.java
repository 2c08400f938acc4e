package com.cmcm.cmgame.util;

/**
 * <p>
 * 参数存储接口
 * <p>
 */
public interface PreferenceStore {

    /**
     * Each getter returns defVal when no value is stored under the key.
     */
    int getInt(String key, int defVal);

    long getLong(String key, long defVal);

    String getString(String key, String defVal);

    boolean getBoolean(String key, boolean defVal);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
