/*
 * Holds the request state for a native model ad: ad id, size, listener, and the Activity it was
 * created from. A NativeModelConfig built in the constructor receives this object and reads those
 * values back through the getters when loadAd is called. Unlike the express variant, the Activity
 * itself is kept, and isDestroy also reports true once that Activity is finishing.
 */
package com.brarovik.adsdk.configsdk.ad.nativemodel;

import android.app.Activity;
import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.NativeModelConfig;
import com.brarovik.adsdk.configsdk.entity.MyADSize;

public class BrarovikNativeModelView {
    public static final int NATIVE_2IMAGE_2TEXT = 0x01;
    public static final int NATIVE_VIDEO = 0x02;
    public static final int NATIVE_3IMAGE = 0x03;
    public static final int NATIVE_1IMAGE_2TEXT = 0x04;

    private String adId;
    private BrarovikNativeModelAdListener loadListener;
    private Context context;
    private Activity activity;
    private NativeModelConfig nativeConfig;
    private MyADSize myAdSize;
    /**
     * 是否摧毁
     */
    private boolean isDestroy;

    /**
     * 对外广告接口
     */
    public BrarovikNativeModelView(Activity activity, String adId) {
        this.activity = activity;
        // Both the Activity and its application context are kept; getApplicationContext returns
        // the latter, getActivity the former.
        context = activity.getApplicationContext();
        this.adId = adId;
        nativeConfig = new NativeModelConfig(this);
    }

    /**
     * 摧毁界面
     */
    public void destroy() {
        isDestroy = true;
        if (nativeConfig != null) {
            // Destroy only drops the config reference; no teardown call is made on the config
            // here.
            nativeConfig = null;
        }
    }

    public MyADSize getADSize() {
        return myAdSize;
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

    public BrarovikNativeModelAdListener getLoadListener() {
        return loadListener;
    }

    public boolean isDestroy() {
        // True after destroy, or when no Activity is held, or once the Activity is finishing, so
        // callers can skip work for a screen that is closing.
        return isDestroy || activity == null || activity.isFinishing();
    }

    /**
     * 对外广告加载接口
     */
    public void loadAd(BrarovikNativeModelAdListener loadListener) {
        this.loadListener = loadListener;
        // The listener is set before loading so callbacks from the config find it through
        // getLoadListener.
        nativeConfig.adLoad();
    }

    public void setADSize(MyADSize size) {
        myAdSize = size;
    }

    public BrarovikNativeModelView getParam() {
        return this;
    }
}
