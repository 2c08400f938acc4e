package com.brarovik.adsdk.configsdk.ad.nativead;

import android.app.Activity;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.NativeConfig;

/**
 * Public handle for a self-rendered native ad: the host lays out the items the listener gets.
 */
public class BrarovikNativeView {

    private String adId;
    private BrarovikNativeAdListener loadListener;
    private Activity activity;
    private NativeConfig nativeConfig;
    private boolean isDestroy;

    public BrarovikNativeView(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        nativeConfig = new NativeConfig(this);
    }

    public void destroy() {
        isDestroy = true;
        if (nativeConfig != null) {
            nativeConfig.destroy();
            nativeConfig = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public BrarovikNativeAdListener getLoadListener() {
        return loadListener;
    }

    public boolean isDestroy() {
        // Also counts as destroyed when the activity is missing or finishing.
        return isDestroy || activity == null || activity.isFinishing();
    }

    public void loadAd(BrarovikNativeAdListener loadListener) {
        this.loadListener = loadListener;
        nativeConfig.adLoad();
    }
}
