package com.brarovik.adsdk.configsdk.entity;

import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;

/**
 * A network's native express adapter, created by reflection from ControllerImpTool.
 */
public interface NativeAdExpressController {

    boolean loadAd(Context context, BrarovikNativeExpressView adView, ADIntent adIntent, boolean isTest, BrarovikNativeExpressAdListener listener);

    void destroyAd();
}
