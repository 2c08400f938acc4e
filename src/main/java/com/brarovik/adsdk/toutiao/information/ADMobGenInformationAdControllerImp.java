package com.brarovik.adsdk.toutiao.information;

import android.view.View;

import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.controller.imp.IADMobGenInformationAdCallBackIml;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationAdController;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationView;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one screen-wide Pangle express ad for the information feed and renders it; a rendered ad
 * counts as received.
 */
public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {
    private TTAdNative ttAdNative;
    private TTNativeExpressAd mTTAd;

    @Override
    public boolean loadAd(BrarovikInformation information, ADIntent intent, final IADMobGenInformationAdCallBackIml callBack) {
        if (information == null || information.isDestroy() || intent == null) {
            return false;
        }
        SdkInitImp.initAppId(intent.getAppId());
        ttAdNative = SdkInitImp.get().createAdNative(information.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(intent.getAdPlaceId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils.px2dp(information.getActivity(), DensityUtils.getWidth(information.getActivity())), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onADFailed(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callBack.onADFailed("no ad");
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callBack.onADClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callBack.onADExposure();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        callBack.onADFailed(msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        callBack.onADReceiv(new IADMobGenInformationView() {
                        });
                    }
                });
                mTTAd.render();
            }
        });
        return true;
    }

    @Override
    public void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
