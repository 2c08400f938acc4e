// Stand-in for the Pangle SDK's entry point (a service not served here), written from this
// project's calls. init always succeeds and keeps the config; the manager it hands out makes ad
// loaders that never have an ad (see NoFillAdNative). The SDK is looked up by creating this class
// by reflection, so it keeps a public no-argument constructor.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static TTAdConfig config;

    public TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
