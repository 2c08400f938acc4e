package com.brarovik.adsdk.configsdk.common;

import android.content.Context;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;

/**
 * Facade of the ad SDK: the app id and context it was set up with, the package the network
 * adapters are loaded from, and the scenes switch the server config sets.
 */
public class BrarovikMobSDK {

    private static BrarovikMobSDK brarovikMobSDK;

    private String appId;
    private Context context;
    // 1 once the server config allows the scenes (game box) for this app version; 0 until then.
    private int scenesSwitch;

    public BrarovikInterface.startGameBox gameBox;

    private BrarovikMobSDK() {
    }

    public static BrarovikMobSDK instance() {
        if (brarovikMobSDK == null) {
            synchronized (BrarovikMobSDK.class) {
                if (brarovikMobSDK == null) {
                    brarovikMobSDK = new BrarovikMobSDK();
                }
            }
        }
        return brarovikMobSDK;
    }

    /**
     * Starts the SDK for the app id: keeps it and the application context for the getters, then
     * logs in and fetches the ad and game-box config.
     */
    public void init(Context context, String appId) {
        this.appId = appId;
        this.context = context.getApplicationContext();
        SDKUtil.getInstance().init(BrarovikLogTool.isNeedShow, this.context);
    }

    public String getAppId() {
        return appId;
    }

    public Context getAdMobSdkContext() {
        return context;
    }

    /**
     * Package the adapters are named under, e.g. "com.brarovik.adsdk" + ".gdt.SdkInitImp".
     */
    public String getSdkName() {
        return "com.brarovik.adsdk";
    }

    /**
     * Asks for the config again after an ad place came back empty; does nothing before the SDK
     * has a context.
     */
    public void reInitSdk() {
        if (context != null) {
            SDKUtil.getInstance().init(BrarovikLogTool.isNeedShow, context);
        }
    }

    public int getScenesSwitch() {
        return scenesSwitch;
    }

    public void setScenesSwitch(int scenesSwitch) {
        this.scenesSwitch = scenesSwitch;
    }
}
