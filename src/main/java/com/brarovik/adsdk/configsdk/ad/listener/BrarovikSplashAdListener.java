package com.brarovik.adsdk.configsdk.ad.listener;

/**
 * Callbacks of a splash ad.
 */
public interface BrarovikSplashAdListener extends BrarovikAdListener {

    void onADExposure();
}
