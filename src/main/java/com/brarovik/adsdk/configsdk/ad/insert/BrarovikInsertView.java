package com.brarovik.adsdk.configsdk.ad.insert;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.InsertConfig;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * 插屏广告: the network shows the interstitial over the activity; loadAd walks the ad place with
 * InsertConfig.
 */
public class BrarovikInsertView extends RelativeLayout implements IADMobGenAd<BrarovikInsertitailAdListener, BrarovikInsertView> {

    private String adId;
    private Activity activity;
    private BrarovikInsertitailAdListener listener;
    private InsertConfig insertConfig;
    private boolean isDestroy;

    public BrarovikInsertView(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
        ADIntent configuration = new ADIntent();
        configuration.setControlId(adId);
        insertConfig = new InsertConfig(configuration);
        insertConfig.setView(this);
    }

    @Override
    public void setListener(BrarovikInsertitailAdListener listener) {
        this.listener = listener;
    }

    @Override
    public BrarovikInsertitailAdListener getListener() {
        return listener;
    }

    @Override
    public BrarovikInsertView getParam() {
        return this;
    }

    @Override
    public boolean isDestroy() {
        // Also counts as destroyed when the activity is missing or finishing.
        return isDestroy || activity == null || activity.isFinishing();
    }

    /**
     * Drops the network shown before and walks the ad place again.
     */
    @Override
    public void loadAd() {
        if (insertConfig != null && !isDestroy()) {
            insertConfig.adDestroy();
        }
    }

    @Override
    public void destroy() {
        setListener(null);
        isDestroy = true;
        if (insertConfig != null) {
            insertConfig.destroy();
        }
        insertConfig = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Width in dp asked of a template interstitial; none is set, so a network uses its own size.
     */
    public float getExpressViewWidth() {
        return 0;
    }

    /**
     * Height in dp asked of a template interstitial; none is set, so a network uses its own size.
     */
    public float getExpressViewHeight() {
        return 0;
    }
}
