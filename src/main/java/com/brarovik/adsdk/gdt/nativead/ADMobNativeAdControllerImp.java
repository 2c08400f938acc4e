/*
 * Loads native ads through the com.qq.e NativeAD library and wraps each returned NativeADDataRef
 * in the SDK's NativeADDatas, then hands the list to the caller's BrarovikNativeAdListener. Each
 * wrapper reads its fields from the library list entry at the same index when called. When the
 * caller registers a view, a click listener is attached and exposure is reported at once if the
 * view is visible; otherwise laterRunnable polls every second. The isExpo flag and the now* fields
 * are shared between that registration path and the runnable, and destroyAd stops any pending
 * poll.
 */
package com.brarovik.adsdk.gdt.nativead;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.ad.nativead.BrarovikNativeView;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenNativeAdController;
import com.brarovik.adsdk.configsdk.entity.NativeADDatas;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ADMobNativeAdControllerImp implements  IADMobGenNativeAdController {

    /**
     * Set once exposure has been reported and never reset in this class, so later registrations
     * skip the exposure logic and exposure is reported at most once per controller.
     */
    private boolean isExpo = false;

    /**
     * The now* fields hold the state of the latest deferred registration; laterRunnable reads them
     * when the view finally becomes visible.
     */
    private NativeADDatas nowNativeADDatas;

    private View nowView = null;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the controller
     * must be created on a thread that has one.
     */
    Handler laterHandler = new Handler();

    private ADIntent nowConfiguration;

    /**
     * getLocalVisibleRect returns true when any part of the view has a non-empty visible area, so
     * partial visibility already counts as shown.
     */
    private boolean isVisible(View view) {
        Rect bounds = new Rect();
        return view.getLocalVisibleRect(bounds);
    }

    private NativeADDatas.AdInteractionListener nowListener;


    // Polls once per second until the pending view becomes visible, then reports the exposure
    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            if (isVisible(nowView)) {
                // With no listener stored, exposure is still marked done below but nothing is
                // reported.
                if (nowListener != null) {
                    nowListener.onAdShow(nowNativeADDatas);
                    UpdataUtil.instance().httpRequestExposure(nowConfiguration);
                }
                isExpo = true;
            } else {
                // Reschedules itself until the view is visible or destroyAd removes the callback.
                laterHandler.postDelayed(this,1000);
            }
        }
    };

    private List<NativeADDatas> nativeADDatas;

    @Override
    public void destroyAd() {
        // Only drops the loader and cancels polling; the stored view and listener stay referenced.
        nativeAD = null;
        laterHandler.removeCallbacks(laterRunnable);
    }

    private NativeAD nativeAD;

    private List<NativeADDataRef> gdtList;
    @Override
    public boolean loadAd(BrarovikNativeView adView, ADIntent configuration, boolean isTest, BrarovikNativeAdListener listener) {
        // Invalid input returns false without calling the listener, so the caller gets no
        // callback.
        if (adView == null|| adView.isDestroy()) {
            return false;
        }
        if (configuration == null) {
            return false;
        }
        nativeAD = new NativeAD(adView.getActivity(), configuration.getAppId(), configuration.getAdPlaceId(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                // A null or empty result is reported as an error, not as an empty list.
                if (list != null && list.size() > 0) {
                    nativeADDatas = new ArrayList<>();
                    gdtList = list;
                    for (int i = 0; i < gdtList.size(); i++) {
                        // Captured index lets each wrapper read its own entry lazily, e.g. wrapper
                        // 1 calls list.get(1).getTitle() each time getTitle is called.
                        final int finalI = i;
                        NativeADDatas adDatas = new NativeADDatas() {

                            @Override
                            public int getAdPatternType() {
                                return list.get(finalI).getAdPatternType();
                            }

                            @Override
                            public String getAdMarkText() {
                                // Mark text, mark URL, source and ad view all return null for this
                                // backend, so callers must handle null.
                                return null;
                            }

                            @Override
                            public String getAdMarkUrl() {
                                return null;
                            }

                            @Override
                            public String getTitle() {
                                return list.get(finalI).getTitle();
                            }

                            @Override
                            public String getDesc() {
                                return list.get(finalI).getDesc();
                            }

                            @Override
                            public String getIconUrl() {
                                return list.get(finalI).getIconUrl();
                            }

                            @Override
                            public String getImgUrl() {
                                return list.get(finalI).getImgUrl();
                            }

                            @Override
                            public List<String> getImgList() {
                                return list.get(finalI).getImgList();
                            }

                            @Override
                            public String getSource() {
                                return null;
                            }

                            @Override
                            public View getAdView() {
                                return null;
                            }

                            @Override
                            public void registerViewForInteraction(ViewGroup viewGroup, final AdInteractionListener interactionListener) {
                                // Notifies the library entry with the container; this is separate
                                // from the SDK's own exposure report further down.
                                list.get(finalI).onExposured(viewGroup);
                                // Replaces any click listener already on the container; each click
                                // reports the wrapper and sends a click request.
                                viewGroup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        interactionListener.onAdClicked(nativeADDatas.get(finalI));
                                        UpdataUtil.instance().httpRequestClick(configuration);
                                    }
                                });

                                if (!isExpo) {
                                    if (isVisible(viewGroup)) {
                                        // Cancels a pending poll so the same exposure is not
                                        // reported twice by the runnable.
                                        laterHandler.removeCallbacks(laterRunnable);
                                        interactionListener.onAdShow(nativeADDatas.get(finalI));
                                        isExpo = true;
                                        UpdataUtil.instance().httpRequestExposure(configuration);
                                    } else {
                                        nowView = viewGroup;
                                        nowListener = interactionListener;
                                        nowNativeADDatas = nativeADDatas.get(finalI);
                                        nowConfiguration = configuration;
                                        // Removing before posting keeps a single poll loop; the
                                        // most recently registered invisible view is the one
                                        // polled.
                                        laterHandler.removeCallbacks(laterRunnable);
                                        laterHandler.postDelayed(laterRunnable, 1000);
                                    }
                                }

                            }
                        };
                        nativeADDatas.add(adDatas);
                    }
                    // Wrappers are in the same order as the library list.
                    listener.onADLoaded(nativeADDatas);
                } else {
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
        // Requests one ad; returning true means the request was started, not that an ad arrived.
        nativeAD.loadAD(1);
        return true;
    }
}
