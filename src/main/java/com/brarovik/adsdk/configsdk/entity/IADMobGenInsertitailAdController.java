package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;

/**
 * A network's interstitial adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenInsertitailAdController {

    boolean loadAd(BrarovikInsertView ad, ADIntent configuration, boolean preloadAd, BrarovikInsertitailAdListener listener);

    void destroyAd();
}
