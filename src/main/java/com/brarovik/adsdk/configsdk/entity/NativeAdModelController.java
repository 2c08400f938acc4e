package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeModelView;

/**
 * A network's native model adapter, created by reflection from ControllerImpTool.
 */
public interface NativeAdModelController {

    boolean loadAd(BrarovikNativeModelView adView, ADIntent adIntent, boolean isTest, BrarovikNativeModelAdListener listener);

    void destroyAd();
}
