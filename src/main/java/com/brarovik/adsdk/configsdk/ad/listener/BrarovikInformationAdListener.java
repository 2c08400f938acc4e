package com.brarovik.adsdk.configsdk.ad.listener;

import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationView;

/**
 * Callbacks of an information-feed ad: the loaded ad view, or why none came.
 */
public interface BrarovikInformationAdListener {

    void onADReceiv(IADMobGenInformationView informationView);

    void onADFailed(String msg);

    void onADExposure();

    void onADClick();
}
