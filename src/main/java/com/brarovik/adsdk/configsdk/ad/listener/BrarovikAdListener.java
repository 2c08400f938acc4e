package com.brarovik.adsdk.configsdk.ad.listener;

/**
 * Callbacks every view ad (splash, banner, interstitial) reports.
 */
public interface BrarovikAdListener {

    void onADReceiv();

    void onADFailed(String msg);

    void onADClick();

    void onAdClose();
}
