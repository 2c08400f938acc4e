package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * Relays a network's splash callbacks to the view's listener, logging each one with the
 * network's SDK name; SplashConfig overrides the ones it acts on.
 */
public class BrarovikSplashAdListenerImp implements BrarovikSplashAdListener {
    private BrarovikSplashView view;
    public String sdkName;

    public BrarovikSplashAdListenerImp(BrarovikSplashView view, ADIntent adIntent, boolean isTest) {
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
