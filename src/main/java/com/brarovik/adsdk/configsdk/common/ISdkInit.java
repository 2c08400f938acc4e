package com.brarovik.adsdk.configsdk.common;

import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * A network's SDK set-up, created by reflection from ControllerImpTool.getSdkInitImp.
 */
public interface ISdkInit {

    void init(ADIntent configuration);

    String getPlatform();
}
