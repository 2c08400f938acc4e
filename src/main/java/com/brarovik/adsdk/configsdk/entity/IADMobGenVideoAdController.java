package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;

/**
 * A network's reward video adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenVideoAdController {

    boolean loadAd(BrarovikVideoView view, ADIntent configuration, AdVideoSlot adVideoSlot, boolean isTest, BrarovikVideoAdListener listener);

    boolean isReady();

    void pause();

    void resume();

    void showAd();

    void destroyAd();
}
