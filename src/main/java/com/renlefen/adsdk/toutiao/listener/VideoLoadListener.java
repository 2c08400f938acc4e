/*
 * Forwards the Toutiao reward-video events to a BrarovikVideoAdListener and does nothing when that
 * listener is null.
 */
package com.renlefen.adsdk.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.AdVideoSlot;

public class VideoLoadListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private final BrarovikVideoAdListener listener;
    private ADIntent configuration;
    private AdVideoSlot adVideoSlot;

    /**
     * The configuration is stored but not read by any callback here, while the slot is passed
     * along with reward verification.
     */
    public VideoLoadListener(BrarovikVideoAdListener listener, ADIntent configuration, AdVideoSlot adVideoSlot) {
        this.listener = listener;
        this.configuration = configuration;
        this.adVideoSlot = adVideoSlot;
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
            // A playback error is reported as a failure with a fixed message.
            listener.onAdFailed("加载失败");
        }
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
        if (checkNotNull()) {
            // Only the verification flag is passed on, paired with the stored slot. The SDK's
            // reward amount and name are not forwarded.
            listener.onRewardVerify(b,adVideoSlot);
        }
    }

    /**
     * A skipped video is not reported to the host listener.
     */
    @Override
    public void onSkippedVideo() {

    }

    public boolean checkNotNull() {
        return listener != null;
    }
}
