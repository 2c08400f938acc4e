/*
 * Relays GDT reward-video events to a BrarovikVideoAdListener and checks the listener for null
 * before each forwarded call. The constructor also stores the reward-video ad and the
 * configuration alongside the listener.
 */
package com.brarovik.adsdk.gdt.listener;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Maps GDT reward-video events to the brarovik video listener; load, expose and complete events are
 * not forwarded.
 */
public class VideoLoadListener implements RewardVideoADListener {

    private final BrarovikVideoAdListener listener;
    private ADIntent configuration;
    private RewardVideoAD ad;

    public VideoLoadListener(BrarovikVideoAdListener listener, RewardVideoAD ad, ADIntent con) {
        this.listener = listener;
        this.ad = ad;
        this.configuration = con;

    }

    public boolean checkNotNull() {
        return listener != null;
    }

    @Override
    public void onADLoad() {


    }

    /**
     * Caching of the video is reported to the brarovik side as a successful download.
     */
    @Override
    public void onVideoCached() {
        if (checkNotNull())
            listener.onVideoDownloadSuccess();
    }

    @Override
    public void onADShow() {
        if (checkNotNull())
            listener.onAdShow();
    }

    @Override
    public void onADExpose() {

    }

    /**
     * The brarovik side receives the reward callback as play completion, rather than
     * onVideoComplete.
     */
    @Override
    public void onReward() {
        if (checkNotNull())
            listener.playCompletion();
    }

    @Override
    public void onADClick() {
        if (checkNotNull())
            listener.onAdClick();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {
        if (checkNotNull())
            listener.onAdClose();
    }

    /**
     * Only the error message is passed on.
     */
    @Override
    public void onError(AdError adError) {
        if (checkNotNull())
            listener.onAdFailed(adError.getErrorMsg());
    }


}
