package com.brarovik.adsdk.configsdk.ad.listener;

/**
 * Callbacks of a banner ad.
 */
public interface BrarovikBannerAdListener extends BrarovikAdListener {

    void onADExposure();
}
