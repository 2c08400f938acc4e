package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.controller.imp.IADMobGenInformationAdCallBackIml;

/**
 * A network's information-feed adapter, created by reflection from ControllerImpTool.
 */
public interface IADMobGenInformationAdController {

    boolean loadAd(BrarovikInformation information, ADIntent configuration, IADMobGenInformationAdCallBackIml callBack);

    void destroyAd();
}
