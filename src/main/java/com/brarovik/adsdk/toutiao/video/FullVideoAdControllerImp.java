package com.brarovik.adsdk.toutiao.video;

import android.app.Activity;
import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenFullVideoAdController;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads a Pangle full-screen video in the orientation asked for; showAd plays it once loaded.
 */
public class FullVideoAdControllerImp implements IADMobGenFullVideoAdController {
    private TTAdNative ttAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    @Override
    public boolean loadAd(BrarovikFullVideoView view, ADIntent intent, int orientation, boolean isTest, final BrarovikVideoFullAdListener listener) {
        if (view == null || view.isDestroy() || intent == null) {
            return false;
        }
        SdkInitImp.initAppId(intent.getAppId());
        ttAdNative = SdkInitImp.get().createAdNative(view.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(intent.getAdPlaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onAdVideoBarClick();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onSkippedVideo();
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                listener.onFullScreenVideoCached();
            }
        });
        return true;
    }

    @Override
    public void showAd(Context context) {
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd((Activity) context);
        }
    }

    @Override
    public void destroyAd() {
        ttAdNative = null;
        mttFullVideoAd = null;
    }
}
