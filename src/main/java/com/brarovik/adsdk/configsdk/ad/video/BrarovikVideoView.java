/*
 * A RelativeLayout that fronts a video ad described by an AdVideoSlot: the slot's code id becomes
 * the ad id and the slot goes to a VideoConfig built around this view. Load, readiness, show,
 * pause and resume all forward to that config, while the view holds the listener, the Activity and
 * a destroyed flag the config can query. isDestroy also turns true once the Activity is finishing.
 */
package com.brarovik.adsdk.configsdk.ad.video;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.VideoConfig;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;

public class BrarovikVideoView extends RelativeLayout {

    public static final int VERTICAL = 0x01;
    public static final int HORIZONTAL = 0x02;

    private String adId;
    private BrarovikVideoAdListener listener;

    private Context context;
    private Activity activity;
    private VideoConfig videoConfig;
    private boolean isDestroy;

    public BrarovikVideoView(Activity activity, AdVideoSlot videoSlot) {
        super(activity);
        this.activity = activity;
        context = activity.getApplicationContext();
        // The ad id is read from the slot once here; it is not re-read from the slot later.
        adId = videoSlot.getCodeId();
        videoConfig = new VideoConfig(this, videoSlot);
    }

    public void destroy() {
        // Clearing the listener before the flag and config means no callback reaches the host once
        // destroy begins.
        setListener(null);
        removeAllViews();
        isDestroy = true;
        if (videoConfig != null) {
            videoConfig = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public Context getApplicationContext() {
        return context;
    }

    public BrarovikVideoAdListener getListener() {
        return listener;
    }

    /**
     * True after destroy, with no Activity held, or while the Activity is finishing.
     */
    public boolean isDestroy() {
        return isDestroy || activity == null || activity.isFinishing();
    }

    public boolean isReady() {
        // Readiness comes wholly from the config; check it before showAd.
        return videoConfig.isReady();
    }

    public void loadAd() {
        videoConfig.adLoad();
    }

    /**
     * Pause and resume forward to the config with no state kept in this view.
     */
    public void pauseAd() {
        videoConfig.pauseAd();
    }

    public void resumeAd() {
        videoConfig.resumeAd();
    }

    public void setListener(BrarovikVideoAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        videoConfig.showAd();
    }

    public BrarovikVideoView getParam() {
        return this;
    }
}
