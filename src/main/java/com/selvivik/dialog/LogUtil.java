/*
 * Wraps android.util.Log so that null or empty messages are dropped, and so that every message is
 * dropped once isDebug(false) has been called; logging starts enabled. Single-argument methods log
 * under a fixed tag, while two-argument methods log under the caller's tag.
 */
package com.selvivik.dialog;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * 是否打印日志
     */
    private static boolean debugEnabled = true;

    public static void isDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }


    private static final String TAG = "DebugUtil";

    /**
     * 打印错误日志
     */
    public static void e(String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.e(TAG, outContent);
        }

    }

    /**
     * 打印错误日志
     */
    public static void e(String TAG, String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.e(TAG, outContent);
        }

    }

    /**
     * 打印调试日志
     */
    public static void d(String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.d(TAG, outContent);
        }
    }

    /**
     * 打印调试日志
     */
    public static void d(String TAG, String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.d(TAG, outContent);
        }
    }

    /**
     * 打印信息日志
     */
    public static void i(String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.i(TAG, outContent);
        }
    }

    /**
     * 打印信息日志
     */
    public static void i(String TAG, String outContent) {
        if (debugEnabled && !TextUtils.isEmpty(outContent)) {
            Log.i(TAG, outContent);
        }
    }

    /**
     * 分段打印出较长内容
     */
    public static void ld(String tag, String content) {
        if (debugEnabled && !TextUtils.isEmpty(content)) {
            // Content longer than 4000 characters is logged in 4000-character chunks numbered from
            // 0, with length/4000 as the printed total. A 9000-character message, for example,
            // prints chunks 0 to 2 covering characters 0-3999, 4000-7999 and 8000-8999; the final
            // chunk takes the rest of the string through substring(start).
            if (content.length() > 4000) {
                int size = content.length() / 4000;
                for (int i = 0; i <= size; i++) {
                    int top = 4000 * (i + 1);
                    String chunk;
                    if (top >= content.length()) {
                        chunk = content.substring(4000 * i);
                    } else {
                        chunk = content.substring(4000 * i, top);
                    }
                    Log.d(tag, "打印第" + i + "段 总共" + size + "段:" + chunk);
                }
            } else {
                Log.d(tag, content);
            }
        }
    }
}
