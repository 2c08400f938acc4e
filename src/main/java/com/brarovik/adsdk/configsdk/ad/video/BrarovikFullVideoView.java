/*
 * A RelativeLayout that fronts a full-screen video ad: it keeps the ad id, the application
 * context, a listener and a destroyed flag, and hands loading and showing to a VideoFullConfig
 * built around it. The call order is construct, set the listener, loadAd, then showAd. After
 * destroy the config reference is null, so load and show belong before it.
 */
package com.brarovik.adsdk.configsdk.ad.video;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.VideoFullConfig;

public class BrarovikFullVideoView extends RelativeLayout {

    /**
     * Orientation codes; the constructor passes its orientation argument to the config without
     * checking it against these.
     */
    public static final int VERTICAL = 0x01;
    public static final int HORIZONTAL = 0x02;

    private String adId;
    private BrarovikVideoFullAdListener listener;
    private Context context;
    private VideoFullConfig videoFullConfig;
    private boolean isDestroy;

    public BrarovikFullVideoView(Activity activity, String adId, int orientation) {
        super(activity);
        context = activity.getApplicationContext();

        this.adId = adId;

        // The config receives this view and the Activity; the Activity is not stored in this
        // class.
        videoFullConfig = new VideoFullConfig(this, activity, orientation);
    }

    public void destroy() {
        // Listener cleared first so any later config callback finds null rather than the host.
        setListener(null);
        removeAllViews();
        isDestroy = true;
        if (videoFullConfig != null) {
            videoFullConfig = null;
        }
    }

    public String getAdId() {
        return adId;
    }

    public Context getApplicationContext() {
        return context;
    }

    public BrarovikVideoFullAdListener getListener() {
        return listener;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void loadAd() {
        videoFullConfig.adLoad();
    }

    public void setListener(BrarovikVideoFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Context context) {
        // The context passed here, not the stored application context, is what the config uses for
        // showing.
        videoFullConfig.showAd(context);
    }

    public BrarovikFullVideoView getParam() {
        return this;
    }
}
