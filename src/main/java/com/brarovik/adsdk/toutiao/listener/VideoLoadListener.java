/*
 * Forwards each Toutiao reward-video interaction to a BrarovikVideoAdListener under that
 * listener's own method names; for example, the video-bar click goes to onAdClick and completion
 * to playCompletion. Every forward first checks that the listener exists, so with a null listener
 * all events are dropped.
 */
package com.brarovik.adsdk.toutiao.listener;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Passes reward-video callbacks on to BrarovikVideoAdListener. Each callback does nothing when the
 * listener is null.
 */
public class VideoLoadListener implements TTRewardVideoAd.RewardAdInteractionListener {

    private final BrarovikVideoAdListener listener;
    private ADIntent configuration = null;
    /**
     * Handed back unchanged with each reward verification.
     */
    private AdVideoSlot adVideoSlot = null;

    public VideoLoadListener(BrarovikVideoAdListener listener, ADIntent configuration, AdVideoSlot adVideoSlot) {
        this.listener = listener;
        this.configuration = configuration;
        this.adVideoSlot = adVideoSlot;
    }

    public boolean checkNotNull() {
        return listener != null;
    }

    @Override
    public void onAdShow() {
        if (checkNotNull()) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (checkNotNull()) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (checkNotNull()) {
            listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (checkNotNull()) {
            listener.playCompletion();
        }
    }

    @Override
    public void onVideoError() {
        if (checkNotNull()) {
            // The SDK callback carries no error detail, so a fixed message is passed on.
            listener.onAdFailed("加载失败");
        }
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
        if (checkNotNull()) {
            // Only the boolean is forwarded; the int and String arguments are dropped, and the
            // stored slot goes in their place.
            listener.onRewardVerify(b,adVideoSlot);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

}
