package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.controller.entity.information.ADMobGenInformationImp;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationView;

/**
 * Relays a network's information-feed callbacks to the ad's listener, logging each one with the
 * network's SDK name; InformationConfig overrides the ones it acts on.
 */
public class IADMobGenInformationAdCallBackIml {
    private BrarovikInformation information;
    public String sdkName;

    public IADMobGenInformationAdCallBackIml(BrarovikInformation information, ADMobGenInformationImp informationImp, boolean isTest, ADIntent adIntent) {
        this.information = information;
        if (adIntent != null) {
            sdkName = adIntent.getSdkName();
        }
    }

    public void onADReceiv(IADMobGenInformationView informationView) {
        BrarovikLogTool.show(sdkName + "_onADReceiv");
        if (information.getListener() != null)
            information.getListener().onADReceiv(informationView);
    }

    public void onADFailed(String msg) {
        BrarovikLogTool.show(sdkName + "_onADFailed:" + msg);
        if (information.getListener() != null)
            information.getListener().onADFailed(msg);
    }

    public void onADExposure() {
        BrarovikLogTool.show(sdkName + "_onADExposure");
        if (information.getListener() != null)
            information.getListener().onADExposure();
    }

    public void onADClick() {
        BrarovikLogTool.show(sdkName + "_onADClick");
        if (information.getListener() != null)
            information.getListener().onADClick();
    }
}
