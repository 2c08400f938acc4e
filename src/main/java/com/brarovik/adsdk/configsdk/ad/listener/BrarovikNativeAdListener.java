package com.brarovik.adsdk.configsdk.ad.listener;

import com.brarovik.adsdk.configsdk.entity.NativeADDatas;

import java.util.List;

/**
 * Callbacks of a self-rendered native ad: the loaded items, or why none came.
 */
public interface BrarovikNativeAdListener {

    void onADLoaded(List<NativeADDatas> list);

    void onADError(String error);
}
