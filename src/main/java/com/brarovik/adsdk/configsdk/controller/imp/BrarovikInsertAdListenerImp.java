package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * Relays a network's interstitial callbacks to the view's listener, logging each one with the
 * network's SDK name; InsertConfig overrides the ones it acts on.
 */
public class BrarovikInsertAdListenerImp implements BrarovikInsertitailAdListener {
    private BrarovikInsertView view;
    public String sdkName;

    public BrarovikInsertAdListenerImp(BrarovikInsertView view, ADIntent adIntent, boolean isTest) {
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
    public void onAdClose() {
        BrarovikLogTool.show(sdkName + "_onAdClose");
        if (view.getListener() != null)
            view.getListener().onAdClose();
    }

    @Override
    public void onADExposure() {
        BrarovikLogTool.show(sdkName + "_onADExposure");
        if (view.getListener() != null)
            view.getListener().onADExposure();
    }

    @Override
    public void onADLeftApplication() {
        BrarovikLogTool.show(sdkName + "_onADLeftApplication");
        if (view.getListener() != null)
            view.getListener().onADLeftApplication();
    }

    @Override
    public void onADOpen() {
        BrarovikLogTool.show(sdkName + "_onADOpen");
        if (view.getListener() != null)
            view.getListener().onADOpen();
    }
}
