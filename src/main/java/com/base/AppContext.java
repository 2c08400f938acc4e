/*
 * Keeps one application-wide Context in a static field; init stores the application context rather
 * than the Context passed in.
 */
package com.base;

import android.content.Context;

import java.util.Map;

public class AppContext {
    private static Context context;
    public static Map<String,Long> TimeMap;

    static public Context getContext() {
        return context;
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

}
