package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.ad.nativead.BrarovikNativeView;

/**
 * A network's self-rendered native adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenNativeAdController {

    boolean loadAd(BrarovikNativeView adView, ADIntent configuration, boolean isTest, BrarovikNativeAdListener listener);

    void destroyAd();
}
