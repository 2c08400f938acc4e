/*
 * Splash ad view built on BaseBannerView, typed with its own listener and with itself as the
 * parameter type. It adopts the layout parameters of the container passed in and keeps its ad id
 * locally; most overrides simply forward to the base class.
 */
package com.brarovik.adsdk.configsdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.widget.BaseBannerView;

/**
 * 开屏广告
 */
public class BrarovikSplashView extends BaseBannerView<BrarovikSplashAdListener, BrarovikSplashView> {
    private String adid;

    public BrarovikSplashView(Activity activity, String adid, ViewGroup bannerContainer) {
        super(activity, 1000, adid);
        this.adid = adid;
        // bannerContainer must be non-null, and the same LayoutParams object it holds is shared
        // with this view at construction.
        this.setLayoutParams(bannerContainer.getLayoutParams());
    }

    @Override
    public void destroy() {
        // The listener is cleared first so base-class teardown cannot call back into the host
        // through it.
        setListener(null);
        super.destroy();
        // Child views are removed only after the base teardown has run.
        this.removeAllViews();
    }

    @Override
    public Activity getActivity() {
        return super.getActivity();
    }

    public String getAdId() {
        return adid;
    }

    @Override
    public boolean isDestroy() {
        return super.isDestroy();
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    @Override
    public BrarovikSplashAdListener getListener() {
        return super.getListener();
    }

    @Override
    public void setListener(BrarovikSplashAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public BrarovikSplashView getParam() {
        return this;
    }
}
