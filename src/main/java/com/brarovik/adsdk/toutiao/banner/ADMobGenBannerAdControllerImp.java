/*
 * Loads a ByteDance template banner ad into a RelativeLayout container and forwards its events to
 * a BrarovikBannerAdListener. createBannerContainer lazily builds a centred wrap-content
 * container. loadAd adopts the container it is given, destroys any previous ad, sizes an AdSlot
 * from the view or the screen width, and requests one banner. On load, the first ad gets a
 * carousel interval from the view's refresh setting, its listeners are bound and it is rendered; a
 * successful render replaces the container's children with the ad view. The container, the
 * TTAdNative and the current ad are instance state shared across these steps.
 */
package com.brarovik.adsdk.toutiao.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenBannerAdController;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 横幅广告控制器，实现横幅广告的相关功能
 */
public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {
    /**
     * The container that rendered banners are placed into. loadAd replaces it with the layout it
     * is given, and the render and dislike callbacks read it when they fire.
     */
    private RelativeLayout rlayout;
    private TTAdNative ttAdNative;
    /**
     * The banner currently loaded. destroyAd destroys and clears it, and each successful load
     * replaces it.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // With no usable ad, the existing container is returned unchanged, which is null if none
        // has been built yet.
        if (ad == null || ad.isDestroy()) {
            return rlayout;
        }
        if (null == rlayout) {
            rlayout = new RelativeLayout(ad.getActivity());
            RelativeLayout.LayoutParams lprams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lprams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlayout.setLayoutParams(lprams);
            // Setting a click listener makes the container clickable, so taps on it are consumed
            // here instead of reaching the views behind it.
            rlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        return rlayout;
    }

    /**
     * Maps the banner's click, show and render callbacks onto the listener, places the rendered ad
     * view into the given layout, and attaches the dislike handler.
     */
    private void bindAdListener(TTNativeExpressAd ad,final BrarovikBannerAdListener listener,final RelativeLayout layout,final IADMobGenAd iadmob) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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

                // Old children are removed first so only the newest rendered banner is shown.
                // onADReceiv fires only after rendering succeeds, not when the ad is merely
                // loaded.
                layout.removeAllViews();
                layout.addView(view);
                listener.onADReceiv();
            }
        });
        bindDislike(ad, false,iadmob,listener);
    }

    @Override
    public void destroyAd() {
        // Destroys the previous ad object and drops references.
        if (null != ttAdNative) {
            ttAdNative = null;
        }
        if (null != mTTAd){
            mTTAd.destroy();
            mTTAd=null;
        }
    }

    @Override
    public boolean loadAd(final IADMobGenAd ad, final RelativeLayout rlayout, final ADIntent intent, boolean isUseCache, final BrarovikBannerAdListener listener) {
        // A null container fails before anything is touched, so the current banner stays alive.
        if(null == rlayout){
            return false;
        }
        if ( rlayout != this.rlayout) {
            this.rlayout = rlayout;
        }
        // The previous banner is destroyed before the ad and intent are checked, so a call that
        // then returns false has still ended the previous ad.
        destroyAd();

        if (ad == null || ad.isDestroy() || intent ==null){
            return false;
        }

        SdkInitImp.initAppId(intent.getAppId());
        // A fresh TTAdNative bound to the ad's activity is created on every load, since destroyAd
        // has just cleared the old one.
        ttAdNative = SdkInitImp.get().createAdNative(ad.getActivity());
        TTAdManagerFactory.getInstance(ad.getActivity()).requestPermissionIfNecessary(ad.getActivity());

        // Cast assumes every banner ad passed in is an BrarovikBannerView; any other type throws
        // ClassCastException.
        final BrarovikBannerView brarovikBannerView = (BrarovikBannerView)ad;
        AdSlot adSlot;

        // The view's own size is used only when both dimensions are positive. Otherwise the slot
        // uses the screen width passed through DensityUtils.px2dp with a height of 0; for example,
        // a view reporting 300x0 falls to the screen-width slot.
        if(brarovikBannerView != null &&  brarovikBannerView.getTTwidth()>0 && brarovikBannerView.getTTheight()>0){
            adSlot = new AdSlot.Builder()
                    .setCodeId(intent.getAdPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    //模版广告需要设置期望个性化模板广告的大小,单位dp
                    .setExpressViewAcceptedSize(brarovikBannerView.getTTwidth(), brarovikBannerView.getTTheight())
                    .setImageAcceptedSize(640, 100)
                    .build();

        }else{
            adSlot = new AdSlot.Builder()
                    .setCodeId(intent.getAdPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    //模版广告需要设置期望个性化模板广告的大小,单位dp
                    .setExpressViewAcceptedSize(DensityUtils.px2dp(ad.getActivity(), DensityUtils.getWidth(ad.getActivity())), 0)
                    .setImageAcceptedSize(640, 100)
                    .build();;
        }
        // The request is asynchronous: loadAd returns true once it is sent, and success or failure
        // arrives later through these callbacks.
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onADFailed(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without calling the listener, so neither success nor
                // failure is reported for it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested in the slot.
                mTTAd = ads.get(0);

                // For example, a refresh of 45 gives 45000 ms, while 20 or 150 falls back to 30000
                // ms.
                if(((BrarovikBannerView) ad).getRefresh()>=30 && ((BrarovikBannerView) ad).getRefresh()<=120){ // 刷新间隔限定在30到120秒之间
                    mTTAd.setSlideIntervalTime(((BrarovikBannerView) ad).getRefresh() * 1000); //秒转换为毫秒
                }else{
                    mTTAd.setSlideIntervalTime(30 * 1000);// 设置轮播
                }

                // The field is named explicitly because the loadAd parameter rlayout shadows it
                // inside this callback. After the assignment at the top of loadAd, both refer to
                // the same layout.
                bindAdListener(mTTAd,listener,ADMobGenBannerAdControllerImp.this.rlayout,ad);
                // Rendering is what triggers onRenderSuccess or onRenderFail in the listener bound
                // just above.
                mTTAd.render();

            }
        });

        return true;
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle,IADMobGenAd iadmob,final BrarovikBannerAdListener listener) {
        ad.setDislikeCallback(iadmob.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Clears whichever container the field holds at the moment the user picks a
                // dislike reason, then reports the ad as closed.
                if(rlayout!=null){
                    rlayout.removeAllViews();
                }
                listener.onAdClose();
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
