package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * Relays a network's banner callbacks to the view's listener, logging each one with the
 * network's SDK name; BannerConfig overrides the ones it acts on.
 */
public class BrarovikBannerAdListenerImp implements BrarovikBannerAdListener {
    private BrarovikBannerView view;
    public String sdkName;

    public BrarovikBannerAdListenerImp(BrarovikBannerView view, ADIntent adIntent, boolean isTest) {
        this.view = view;
        if (adIntent != null) {
            sdkName = adIntent.getSdkName();
        }
    }

    @Override
    public void onADReceiv() {
        BrarovikLogTool.show(sdkName + "_onADReceiv");
        if (view.getListener() != null)
            view.getListener().onADReceiv();
    }

    @Override
    public void onADFailed(String msg) {
        BrarovikLogTool.show(sdkName + "_onADFailed:" + msg);
        if (view.getListener() != null)
            view.getListener().onADFailed(msg);
    }

    @Override
    public void onADClick() {
        BrarovikLogTool.show(sdkName + "_onADClick");
        if (view.getListener() != null)
            view.getListener().onADClick();
    }

    @Override
    public void onADExposure() {
        BrarovikLogTool.show(sdkName + "_onADExposure");
        if (view.getListener() != null)
            view.getListener().onADExposure();
    }

    @Override
    public void onAdClose() {
        BrarovikLogTool.show(sdkName + "_onAdClose");
        if (view.getListener() != null)
            view.getListener().onAdClose();
    }
}
