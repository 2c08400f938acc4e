package com.brarovik.adsdk.configsdk.ad.listener;

import com.brarovik.adsdk.configsdk.entity.NativeModelADDatas;

/**
 * Callbacks of a native model ad.
 */
public interface BrarovikNativeModelAdListener {

    void onADReceiv(NativeModelADDatas nativeModelADDatas);

    void onADError(String error);

    void onClicked();

    void onExposured();

    void onAdClose();
}
