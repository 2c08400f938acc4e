/*
 * Thin logging wrapper: show writes at error level only when isNeedShow is on, while showI always
 * writes at info level under its own fixed tag.
 */
package com.brarovik.adsdk.configsdk.change;

import android.util.Log;

public class BrarovikLogTool {
    /**
     * Off by default; set it true to let show produce output.
     */
    public static boolean isNeedShow = false;

    public static void show(String text) {
        show("Brarovik_Log", text);
    }

    public static void showI(String text) {
        Log.i("Ancdn_Log", text);
    }

    public static void show(String tag, String text) {
        if (isNeedShow) {
            Log.e(tag, text);
        }
    }
}
