package com.brarovik.adsdk.configsdk.entity;

import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;

/**
 * A network's full-screen video adapter, created by reflection from ControllerImpTool; loadAd only
 * caches the video, showAd plays it.
 */
public interface IADMobGenFullVideoAdController {

    boolean loadAd(BrarovikFullVideoView view, ADIntent configuration, int orientation, boolean isTest, BrarovikVideoFullAdListener listener);

    void showAd(Context context);

    void destroyAd();
}
