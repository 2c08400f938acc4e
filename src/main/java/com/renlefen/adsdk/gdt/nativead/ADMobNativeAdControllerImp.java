/*
 * Loads one self-rendered native ad and exposes its title, description, icon, images and app flag
 * through a NativeADDatas adapter. The caller draws the ad itself and then calls onExposured with
 * the view it used. If that view is partly on screen, exposure is reported at once. Otherwise a
 * Handler re-checks visibility every second, and the Runnable shares isExpo, nowView and
 * nowListener with the adapter. destroyAd drops the request object and cancels any pending
 * visibility check.
 */
package com.renlefen.adsdk.gdt.nativead;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikNativeAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativead.BrarovikNativeView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenNativeAdController;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeADDatas;

import java.util.List;

/**
 * Wraps one native ad from the com.qq.e NativeAD API and reports load, exposure and click events
 * to an BrarovikNativeAdListener; exposure is reported at most once per instance.
 */
public class ADMobNativeAdControllerImp implements IADMobGenNativeAdController {

    /**
     * The adapter's getters read this field, not a copy, so a later load changes what an earlier
     * adapter returns.
     */
    private NativeADDataRef adItem;
    private NativeAD nativeAD;
    /**
     * Set once the listener has been told of exposure, either by the immediate check or by
     * laterRunnable, and never reset.
     */
    private boolean isExpo = false;
    private View nowView = null;
    /**********
     *
     *     实现广告逻辑入口
     * 
     ************/
    public boolean loadAd(final BrarovikNativeView v, ADIntent intent, boolean adaption, final BrarovikNativeAdListener listener) {
        // Returns false without sending any request when the host view is null or destroyed, or
        // when the intent is null.
        if (v == null || v.isDestroy() || intent == null){
            return false;
        }
        nativeAD = new NativeAD(v.getActivity(), intent.getAppId(), intent.getAdPlaceId(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if (list != null && list.size() > 0){
                    adItem = list.get(0);
                    if (adItem != null){
                        listener.onADLoaded(new NativeADDatas() {

                            @Override
                            public int getAdPatternType() {
                                return adItem.getAdPatternType();
                            }

                            @Override
                            public String getDesc() {
                                return adItem.getDesc();
                            }

                            @Override
                            public String getIconUrl() {
                                return adItem.getIconUrl();
                            }

                            @Override
                            public List<String> getImgList() {
                                return adItem.getImgList();
                            }

                            @Override
                            public String getImgUrl() {
                                return adItem.getImgUrl();
                            }

                            @Override
                            public String getTitle() {
                                return adItem.getTitle();
                            }

                            @Override
                            public boolean isAPP() {
                                return adItem.isAPP();
                            }

                            @Override
                            public View getAdView() {
                                // Returns null because the caller supplies the view through
                                // onExposured instead.
                                return null;
                            }

                            @Override
                            public String getSource() {
                                return null;
                            }

                            @Override
                            public void onExposured(final View v) {
                                // The SDK's own exposure is reported on every call, while the
                                // listener's exposure is guarded by isExpo below.
                                adItem.onExposured(v);
                                // This replaces any click listener already on the view; each click
                                // is reported to the SDK first and then to the listener.
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adItem.onClicked(v);
                                        listener.onClicked();
                                    }
                                });
                                if (!isExpo) {
                                    if (isVisible(v)) {
                                        // Cancels any check still pending from an earlier call
                                        // before reporting, so the Runnable cannot report a second
                                        // time.
                                        laterHandler.removeCallbacks(laterRunnable);
                                        listener.onExposured();
                                        isExpo = true;
                                    } else {
                                        // Stored in fields because laterRunnable is shared and
                                        // reads them when it runs; a later call overwrites them.
                                        nowView = v;
                                        nowListener = listener;
                                        laterHandler.removeCallbacks(laterRunnable);
                                        // Example: if the view is off screen, the check runs again
                                        // one second later, and every second after that until the
                                        // view shows.
                                        laterHandler.postDelayed(laterRunnable, 1000);
                                    }
                                }
                            }

                            @Override
                            public void onClicked(View v) {

                            }
                        });
                    }else{
                        listener.onADError("gdt no ad");
                    }
                }else{
                    listener.onADError("gdt no ad");
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                listener.onADError(adError.getErrorMsg());
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onADError(adError.getErrorMsg());
            }
        });
        // Returns true as soon as the request is started; results come back through the listener.
        nativeAD.loadAD(1);
        return true;
    }

    /***
     *
     * 实现广告数据销毁、资源释放
     *
     */
    public void destroyAd() {

        // The ad item and the stored view stay referenced; only the request object and any pending
        // checks are dropped.
        nativeAD = null;
        laterHandler.removeCallbacks(laterRunnable);
    }

    /***
     *
     *  判断视图是否能看见
     *
     */
    private boolean isVisible(View v) {
        final Rect rect = new Rect();
        // getLocalVisibleRect returns true when any part of the view lies inside its visible area;
        // the rect it fills is not used.
        return v.getLocalVisibleRect(rect);
    }

    private BrarovikNativeAdListener nowListener;
    /**
     * Created on the thread that constructs this controller, which needs a Looper; laterRunnable
     * runs on that thread.
     */
    Handler laterHandler = new Handler();

    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            // When the view is visible, exposure is reported and polling stops; otherwise the
            // Runnable re-posts itself until the view shows or destroyAd cancels it.
            if (isVisible(nowView)) {
                if (nowListener != null){
                    nowListener.onExposured();
                }
                isExpo = true;
            } else {
                laterHandler.postDelayed(laterRunnable, 1000);
            }
        }
    };
}
