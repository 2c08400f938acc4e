/*
 * Loads and shows a ByteDance template interstitial ad for a BrarovikInsertView and reports its
 * lifecycle to a BrarovikInsertitailAdListener. loadAd checks the view and intent, sizes an AdSlot
 * from the view or a default, and requests one ad through a lazily created TTAdNative. When the ad
 * arrives it is stored, its interaction and dislike callbacks are bound, plus download callbacks
 * for one interaction type, and then it is rendered. A successful render shows it over the view's
 * activity. destroyAd releases the ad and drops the TTAdNative, so the next load creates a new
 * one.
 */
package com.brarovik.adsdk.toutiao.interstitial;

import android.view.View;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInsertitailAdController;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 插屏广告控制器，实现插屏广告的相关功能
 */
public class ADMobGenInsertitailAdControllerImp implements IADMobGenInsertitailAdController {
    /**
     * Created on first use by getTtAdNative and reused by later loads until destroyAd clears it.
     */
    private TTAdNative ttAdNative;
    /**
     * Set on the first active-download callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The most recently loaded interstitial. onRenderSuccess shows this field rather than the ad
     * passed to bindAdListener.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    public void destroyAd() {
        // Dropping the native makes the next load create a new one and repeat the permission
        // request.
        if (null != ttAdNative) {
            ttAdNative = null;
        }

        if(null !=mTTAd){
            mTTAd.destroy();
        }
    }

    @Override
    public boolean loadAd(final BrarovikInsertView insertView,final ADIntent intent, boolean isUseCache, final BrarovikInsertitailAdListener listener) {
        IADMobGenAd ad = insertView;
        // Invalid input returns false without any listener callback.
        if (insertView == null || insertView.isDestroy() || intent ==null){
            return false;
        }

        // 未设置有效尺寸时默认使用300x300
        float expressViewWidth = 300;
        float expressViewHeight = 300;
        // Both sizes must be positive to be used, so a view reporting 320x0 still gets the 300x300
        // default.
        if (insertView.getExpressViewWidth() > 0 && insertView.getExpressViewHeight() > 0) {
            expressViewWidth = insertView.getExpressViewWidth();
            expressViewHeight = insertView.getExpressViewHeight();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(intent.getAdPlaceId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        // The call is asynchronous, so the true returned below only means the request was sent.
        getTtAdNative(ad).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onADFailed(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns silently, so the listener hears neither success nor
                // failure.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd,insertView,listener);

                mTTAd.render();
                // onADReceiv fires right after render() is requested, before the render outcome is
                // known, so a failed render can report onADFailed after it.
                listener.onADReceiv();
            }
        });

        return true;
    }

    /**
     * Lazily creates the TTAdNative for the ad's activity and requests permissions only at that
     * first creation. Later loads reuse the native built with the earlier activity.
     */
    private TTAdNative getTtAdNative(IADMobGenAd ad) {
        if (null == ttAdNative) {
            //创建TTAdNative对象
            ttAdNative = SdkInitImp.get().createAdNative(ad.getActivity());
            //申请部分权限
            SdkInitImp.get().requestPermissionIfNecessary(ad.getActivity());
        }
        return ttAdNative;

    }

    private void bindAdListener(TTNativeExpressAd ad, final BrarovikInsertView insertView,final BrarovikInsertitailAdListener listener) {
        // Forwards dismiss, click, show and render-failure events to the listener, and shows the
        // ad over the insert view's activity as soon as rendering succeeds.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                listener.onAdClose();
            }

            @Override
            public void onAdClicked(View view, int type) {
                listener.onADClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onADExposure();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onADFailed(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mTTAd.showInteractionExpressAd(insertView.getActivity());
            }
        });
        bindDislike(ad, false,insertView);
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    /**
     * All three dislike callbacks are empty, so no dislike outcome reaches the listener.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final BrarovikInsertView insertView) {
        ad.setDislikeCallback(insertView.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

}
