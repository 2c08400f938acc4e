/*
 * Loads native library so_ndk on first class use; both static methods are native, String in,
 * String out.
 */
package com.brarovik.adsdk.commonsdk;

public class NdkUtils {
    static {
        try {
            System.loadLibrary("so_ndk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native String getJniStr(String parms);

    public static native String getJniToken(String value);
}
