package com.brarovik.adsdk.configsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikAdListener;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.BannerConfig;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.SplashConfig;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * View ad whose network containers are added into this layout; the type picks the waterfall:
 * 1000 splash, 1001 banner.
 */
public abstract class BaseBannerView<L extends BrarovikAdListener, V extends IADMobGenAd> extends RelativeLayout implements IADMobGenAd<L, V> {
    public static final int TYPE_SPLASH = 1000;
    public static final int TYPE_BANNER = 1001;

    private Activity activity;
    private L listener;
    private Config config;
    private boolean isDestroy;

    public BaseBannerView(Activity activity, int type, String adId) {
        super(activity);
        this.activity = activity;
        ADIntent configuration = new ADIntent();
        configuration.setControlId(adId);
        if (type == TYPE_SPLASH) {
            config = new SplashConfig(configuration);
        } else if (type == TYPE_BANNER) {
            config = new BannerConfig(configuration);
        }
        if (config != null) {
            config.setView(this);
        }
    }

    @Override
    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public L getListener() {
        return listener;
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
        if (config != null && !isDestroy()) {
            config.adDestroy();
        }
    }

    @Override
    public void destroy() {
        isDestroy = true;
        if (config != null) {
            config.destroy();
        }
        config = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }
}
