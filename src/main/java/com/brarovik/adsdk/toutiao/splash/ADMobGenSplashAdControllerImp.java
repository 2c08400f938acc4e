package com.brarovik.adsdk.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenSplashAdController;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.brarovik.adsdk.toutiao.listener.TTSplashAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Loads a Pangle splash ad; TTSplashAdListener puts the ad's view into the full-screen container,
 * with its own skip view when the settings ask for it.
 */
public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private TTAdNative ttAdNative;

    private RelativeLayout relativeLayout;

    public ADMobGenSplashAdControllerImp() {
    }

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd adView, boolean isTest) {
        // Made once; later calls return the same container.
        if (adView != null && !adView.isDestroy() && relativeLayout == null) {
            relativeLayout = new RelativeLayout(adView.getActivity());
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Taps on the container stop there.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return relativeLayout;
    }

    @Override
    public void destroyAd() {
        this.ttAdNative = null;
    }

    @Override
    public boolean loadAd(IADMobGenAd adView, RelativeLayout deployContainer, ADIntent configuration, BrarovikSplashAdListener listener) {
        if (deployContainer == null) {
            return false;
        }
        if (relativeLayout != deployContainer) {
            relativeLayout = deployContainer;
        }
        if (adView == null || adView.isDestroy()) {
            return false;
        }
        if (configuration == null) {
            return false;
        }

        SdkInitImp.initAppId(configuration.getAppId());
        ttAdNative = SdkInitImp.get().createAdNative(adView.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(configuration.getAdPlaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTSplashAdListener(adView, relativeLayout, listener, configuration));
        return true;
    }
}
