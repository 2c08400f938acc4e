package com.brarovik.adsdk.mine.utils;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Device facts the SDK reports.
 */
public class DeviceUtils {

    /**
     * The WebView user agent, or the system http.agent when WebView cannot give one.
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }
}
