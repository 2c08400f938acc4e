package com.brarovik.adsdk.configsdk.ad.listener;

import android.view.View;

import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;

import java.util.List;

/**
 * Callbacks of a native express ad; the View arguments are the ad's own view.
 */
public interface BrarovikNativeExpressAdListener {

    void onADLoaded(List<NativeExpressADDatas> list);

    void onADError(String error);

    void onRenderSuccess(View view);

    void onExposured(View view);

    void onClicked(View view);

    void onAdClose(View view);
}
