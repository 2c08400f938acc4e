package com.brarovik.adsdk.configsdk.entity;

import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;

/**
 * A network's splash adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenSplashAdController {

    RelativeLayout createSplashContainer(IADMobGenAd adView, boolean isTest);

    boolean loadAd(IADMobGenAd adView, RelativeLayout adContainer, ADIntent configuration, BrarovikSplashAdListener listener);

    void destroyAd();
}
