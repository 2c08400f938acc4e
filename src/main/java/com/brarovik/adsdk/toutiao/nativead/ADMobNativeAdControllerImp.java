/*
 * Loads one feed ad through the Toutiao SDK and wraps it as a NativeADDatas for the host listener.
 * loadAd creates the SDK loader and requests a single ad. When the ad arrives, the wrapper exposes
 * title, description, images and pattern type by reading the shared ad field at call time.
 * registerViewForInteraction wires clicks to the SDK and reports exposure: at once when the view
 * is on screen, otherwise through laterRunnable, which checks every second using the nowView and
 * nowListener snapshot. destroyAd cancels any pending check.
 */
package com.brarovik.adsdk.toutiao.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.ad.nativead.BrarovikNativeView;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenNativeAdController;
import com.brarovik.adsdk.configsdk.entity.NativeADDatas;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ADMobNativeAdControllerImp implements IADMobGenNativeAdController {
    private TTAdNative nativeAD;
    /**
     * Set when exposure is handled and never reset, so any later registration on this controller
     * skips exposure reporting.
     */
    private boolean isExpo = false;
    /**
     * These four fields hold the last registration whose view was off screen. laterRunnable reads
     * them when it fires, so a newer registration replaces what the pending check reports.
     */
    private View nowView = null;
    private NativeADDatas.AdInteractionListener nowListener;
    private NativeADDatas nowNativeADDatas;
    private ADIntent nowConfiguration;
    /**
     * Most recently loaded ad. The NativeADDatas accessors read this field on each call, so a
     * later load on the same controller changes what an earlier NativeADDatas returns.
     */
    private TTFeedAd ad;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;

    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;

    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 4;
    private static final int ITEM_VIEW_TYPE_VIDEO = 5;

    @Override
    public void destroyAd() {
        nativeAD = null;
        // Removing the callback stops laterRunnable from posting itself again once the ad is torn
        // down.
        laterHandler.removeCallbacks(laterRunnable);
    }

    @Override
    public boolean loadAd(final BrarovikNativeView adView, final ADIntent configuration, boolean isMulMedia, final BrarovikNativeAdListener listener) {
        // Returns false without contacting the SDK when the host view is missing or destroyed, or
        // there is no configuration.
        if (adView == null || adView.isDestroy() || configuration == null) {
            return false;
        }

        // The app id is set before the shared SDK instance creates the loader bound to the host
        // activity.
        SdkInitImp.initAppId(configuration.getAppId());
        nativeAD = SdkInitImp.get().createAdNative(adView.getActivity());

        AdSlot adSlot = new AdSlot.Builder().setCodeId(configuration.getAdPlaceId())
                .setSupportDeepLink(true).setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        // The result arrives through this callback, so the true returned at the end only means the
        // request was issued.
        nativeAD.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onADError(s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list and a null first element all report the same "no ad" error.
                if (list == null || list.size() <= 0) {
                    listener.onADError("no ad");
                    return;

                }
                ad = list.get(0);
                if (ad != null) {
                    listener.onADLoaded(Collections.<NativeADDatas>singletonList(new NativeADDatas() {
                        @Override
                        public int getAdPatternType() {
                            // 头条图片模式转为本 SDK 的展示类型
                            int ty = ad.getImageMode();
                            // Example: image mode 2 returns 4, 4 returns 3, 5 returns 2, 3 returns
                            // 1, and any other mode returns 0.
                            if (ty == 3)
                                return 1;
                            if (ty == 2) {
                                return 4;
                            }
                            if (ty == 5) {
                                return 2;
                            }
                            if (ty == 4) {
                                return 3;
                            }
                            return 0;
                        }

                        @Override
                        public String getAdMarkText() {
                            return null;
                        }

                        @Override
                        public String getAdMarkUrl() {
                            return null;
                        }

                        @Override
                        public String getDesc() {
                            return ad.getDescription();
                        }

                        @Override
                        public String getTitle() {
                            return ad.getTitle();
                        }

                        @Override
                        public String getImgUrl() {

                            // An ad with an empty image list, such as a video ad, has no image.
                            TTImage image = ad.getImageList().isEmpty() ? null : ad.getImageList().get(0);
                            // Only the first image is considered, so an invalid first image gives
                            // an empty string even when a later one is valid.
                            if (image != null && image.isValid()) {
                                return image.getImageUrl();
                            }
                            return "";
                        }

                        @Override
                        public String getIconUrl() {
                            TTImage icon = ad.getIcon();
                            if (icon != null && icon.isValid()) {
                                return icon.getImageUrl();
                            }
                            return "";
                        }

                        @Override
                        public List<String> getImgList() {
                            // Null and invalid images are dropped, so the result can be shorter
                            // than the SDK list, or empty.
                            List<TTImage> list = ad.getImageList();
                            List<String> images = new ArrayList<>();
                            for (TTImage img : list) {
                                if (img != null && img.isValid()) {
                                    images.add(img.getImageUrl());
                                }
                            }
                            return images;
                        }

                        @Override
                        public void registerViewForInteraction(final ViewGroup sview, final AdInteractionListener interactionListener) {
                            // Inside the anonymous SDK listener below, this would refer to that
                            // listener, so the wrapper is captured here for the host callbacks.
                            final NativeADDatas datas = this;
                            List<View> clickViews = new ArrayList<>();
                            clickViews.add(sview);
                            List<View> creativeViews = new ArrayList<>();
                            creativeViews.add(sview);
                            // The same view serves as the click target and the creative target.
                            ad.registerViewForInteraction(sview, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                // Both the plain click and the creative-button click notify the
                                // host and send the same click request, so the host cannot tell
                                // them apart.
                                @Override
                                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                    if (ttNativeAd != null) {
                                        Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "被点击");
                                        interactionListener.onAdClicked(datas);
                                        UpdataUtil.instance().httpRequestClick(configuration);
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                    if (ttNativeAd != null) {
                                        Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "被创意按钮被点击");
                                        interactionListener.onAdClicked(datas);
                                        UpdataUtil.instance().httpRequestClick(configuration);
                                    }
                                }

                                // The SDK's own show event is only logged. Host exposure comes
                                // from the visibility check below.
                                @Override
                                public void onAdShow(TTNativeAd ttNativeAd) {
                                    if (ttNativeAd != null) {
                                        Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "展示");
                                    }
                                }
                            });
                            if (!isExpo) {
                                if (isVisible(sview)) {
                                    // A pending laterRunnable does not check isExpo, so it is
                                    // cancelled first to keep it from reporting a second exposure.
                                    laterHandler.removeCallbacks(laterRunnable);
                                    interactionListener.onAdShow(datas);
                                    isExpo = true;
                                    UpdataUtil.instance().httpRequestExposure(configuration);
                                } else {
                                    // An off-screen view is stored for laterRunnable, and any
                                    // earlier pending check is replaced by one that fires after
                                    // 1000 ms.
                                    nowView = sview;
                                    nowListener = interactionListener;
                                    nowNativeADDatas = datas;
                                    nowConfiguration = configuration;
                                    laterHandler.removeCallbacks(laterRunnable);
                                    laterHandler.postDelayed(laterRunnable, 1000);
                                }
                            }

                        }

                        @Override
                        public String getSource() {
                            return null;
                        }

                        @Override
                        public View getAdView() {

                            return ad.getAdView();
                        }
                    }));
                } else {
                    listener.onADError("no ad");
                }
            }
        });
        return true;
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the controller, and laterRunnable runs there.
     */
    Handler laterHandler = new Handler();
    /**
     * Each run checks the stored view. If the view is visible, it reports exposure (only when a
     * listener was stored) and sets isExpo. Otherwise it posts itself again 1000 ms later, so
     * checking goes on until the view shows or destroyAd cancels it.
     */
    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            if (isVisible(nowView)) {
                if (nowListener != null) {
                    nowListener.onAdShow(nowNativeADDatas);
                    UpdataUtil.instance().httpRequestExposure(nowConfiguration);
                }
                isExpo = true;
            } else {
                laterHandler.postDelayed(laterRunnable, 1000);
            }
        }
    };


    private void addLogo(ViewGroup viewGroup, Bitmap bitmap, Activity activity) {
        ImageView imageView = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        imageView.setLayoutParams(layoutParams);
        imageView.setVisibility(View.GONE);
        imageView.setImageBitmap(bitmap);
        viewGroup.addView(imageView);
        viewGroup.notify();
    }

    private boolean isVisible(View sview) {
        // getLocalVisibleRect returns true when any part of the view is visible, so a partly shown
        // view already counts as exposed.
        return sview.getLocalVisibleRect(new Rect());
    }

}
