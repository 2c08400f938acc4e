package com.brarovik.adsdk.toutiao.video;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.IADMobGenVideoAdController;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.brarovik.adsdk.toutiao.listener.VideoLoadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads a Pangle reward video with the host's reward and user; once loaded its events reach the
 * listener through VideoLoadListener, and showAd plays it.
 */
public class ADMobGenVideoAdControllerImp implements IADMobGenVideoAdController {
    private TTAdNative ttAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private BrarovikVideoView view;

    @Override
    public boolean loadAd(final BrarovikVideoView view, final ADIntent intent, final AdVideoSlot adVideoSlot, boolean isTest, final BrarovikVideoAdListener listener) {
        if (view == null || view.isDestroy() || intent == null) {
            return false;
        }
        this.view = view;
        SdkInitImp.initAppId(intent.getAppId());
        ttAdNative = SdkInitImp.get().createAdNative(view.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(intent.getAdPlaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(adVideoSlot.getRewardName())
                .setRewardAmount(adVideoSlot.getRewardAmount())
                .setUserID(adVideoSlot.getUserID())
                .setOrientation(adVideoSlot.getOrientation())
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFailed(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new VideoLoadListener(listener, intent, adVideoSlot));
            }

            @Override
            public void onRewardVideoCached() {
                listener.onVideoDownloadSuccess();
            }
        });
        return true;
    }

    @Override
    public boolean isReady() {
        return mttRewardVideoAd != null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void showAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(view.getActivity());
        }
    }

    @Override
    public void destroyAd() {
        ttAdNative = null;
        mttRewardVideoAd = null;
    }
}
