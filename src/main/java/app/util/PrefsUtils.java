package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reporter's own small settings file ("infoc"); init must run before get or put.
 */
public final class PrefsUtils {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("infoc", Context.MODE_PRIVATE);
        }
    }

    /**
     * 0 when the key was never written.
     */
    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
