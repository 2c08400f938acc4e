package com.brarovik.adsdk.gdt.information;

import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.controller.imp.IADMobGenInformationAdCallBackIml;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationAdController;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads one full-width GDT native express ad for the information feed and renders it; a rendered
 * ad counts as received.
 */
public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    @Override
    public boolean loadAd(BrarovikInformation information, ADIntent configuration, final IADMobGenInformationAdCallBackIml callBack) {
        if (information == null || information.isDestroy() || configuration == null) {
            return false;
        }
        nativeExpressAD = new NativeExpressAD(information.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), configuration.getAppId(), configuration.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                callBack.onADFailed(adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {
                    nativeExpressADView = list.get(0);
                    nativeExpressADView.render();
                } else {
                    callBack.onADFailed("no ad");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                callBack.onADFailed("no ad");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                callBack.onADReceiv(new IADMobGenInformationView() {
                });
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                callBack.onADExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                callBack.onADClick();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {

            }
        });
        nativeExpressAD.loadAD(1);
        return true;
    }

    @Override
    public void destroyAd() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
}
