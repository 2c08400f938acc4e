package com.brarovik.adsdk.configsdk.entity;

import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;

/**
 * A network's banner adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenBannerAdController {

    RelativeLayout createBannerContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, RelativeLayout adContainer, ADIntent configuration, boolean preloadAd, BrarovikBannerAdListener listener);

    void destroyAd();
}
