/*
 * Holds the settings and state of a native express ad request: the ad id, size, count and listener
 * set by the host app, plus a destroyed flag. The constructor keeps only the application context
 * and builds a NativeExpressConfig bound to this object, which reads these values back through the
 * getters. Set size and count before loadAd so the config sees them. loadAd is only usable before
 * destroy, which tears down the config and drops it.
 */
package com.brarovik.adsdk.configsdk.ad.nativemodel;

import android.app.Activity;
import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.NativeExpressConfig;
import com.brarovik.adsdk.configsdk.entity.MyADSize;

public class BrarovikNativeExpressView {
    public static final int NATIVE_2IMAGE_2TEXT = 0x01;
    public static final int NATIVE_VIDEO = 0x02;
    public static final int NATIVE_3IMAGE = 0x03;
    public static final int NATIVE_1IMAGE_2TEXT = 0x04;

    private String adId;
    private BrarovikNativeExpressAdListener loadListener;
    private Context context;

    private NativeExpressConfig nativeConfig;
    private MyADSize myAdSize;
    private int adCount;

    /**
     * 是否摧毁
     */
    private boolean isDestroy;

    /**
     * 对外广告接口
     */
    public BrarovikNativeExpressView(Activity activity, String adId) {
        // Only the application context is stored, so this object holds no Activity reference; the
        // Activity goes to the config alone.
        context = activity.getApplicationContext();
        this.adId = adId;
        nativeConfig = new NativeExpressConfig(this, activity);
    }

    /**
     * 摧毁界面
     */
    public void destroy() {
        // The flag is set before the config is torn down, so any isDestroy check made during that
        // teardown already reads true.
        isDestroy = true;
        if (nativeConfig != null) {
            nativeConfig.destroy();
            nativeConfig = null;
        }
    }

    public MyADSize getADSize() {
        return myAdSize;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdId() {
        return adId;
    }

    public Context getApplicationContext() {
        return context;
    }

    public BrarovikNativeExpressAdListener getLoadListener() {
        return loadListener;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * 对外广告加载接口
     */
    public void loadAd(BrarovikNativeExpressAdListener loadListener) {
        this.loadListener = loadListener;
        // The listener is stored before loading so results from the config can reach it through
        // getLoadListener.
        nativeConfig.adLoad();
    }

    public void setADSize(MyADSize size) {
        myAdSize = size;
    }

    public void setAdCount(int count) {
        adCount = count;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Returns this same instance, not a copy.
     */
    public BrarovikNativeExpressView getParam() {
        return this;
    }
}
