/*
 * Loads one Toutiao template ad sized from the host view, renders it, and hands the rendered view
 * to the host inside a white FrameLayout. loadAd creates the loader and calls loadExpressAd.
 * loadExpressAd computes the requested width and height, and on load it attaches listeners to the
 * first ad before calling render(). resultView, set when rendering succeeds, is the view passed to
 * every later click, exposure and close callback.
 */
package com.brarovik.adsdk.toutiao.nativemodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdExpressController;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Collections;
import java.util.List;

public class NativeExpressAdControllerImp implements NativeAdExpressController {
    private TTAdNative mTTAdNative;
    /**
     * Last loaded ad. destroyAd releases it through the SDK's destroy().
     */
    private TTNativeExpressAd mTTAd;
    private float expressViewWidth;
    private float expressViewHeight;
    private FrameLayout resultView;
    private String TAG = NativeExpressAdControllerImp.class.getSimpleName();

    @Override
    public void destroyAd() {
        if(mTTAd!=null){
            mTTAd.destroy();
        }
    }

    @Override
    public boolean loadAd(final Context context, final BrarovikNativeExpressView adView, ADIntent configuration, boolean isMulMedia, final BrarovikNativeExpressAdListener listener) {
        // Only a NumberFormatException during setup turns into a false return, and other
        // exceptions reach the caller. A true return only means the request was issued.
        try {

            SdkInitImp.initAppId(configuration.getAppId());
            mTTAdNative = SdkInitImp.get().createAdNative(adView.getApplicationContext());
            loadExpressAd(context, configuration.getAdPlaceId(), adView, listener);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            return false;
        }
        return true;
    }


    private void loadExpressAd(final Context context, String codeID, final BrarovikNativeExpressView adView, final BrarovikNativeExpressAdListener listener) {
        // Width -1 selects the screen width and height -2 selects 0, and the same two values apply
        // when there is no size. For example, a size of 300 by -2 requests 300 wide and 0 high.
        // Where the screen width is needed, the context is cast to Activity.
        if(adView.getADSize()!=null){
            if(adView.getADSize().getWidth()==-1){
                expressViewWidth = DensityUtils.getWidth((Activity) context);
            }else{
                expressViewWidth = adView.getADSize().getWidth(); //期望模板广告view的宽，单位dp
            }
            if(adView.getADSize().getHeight()==-2){
                expressViewHeight = 0;
            }else{
                expressViewHeight = adView.getADSize().getHeight(); //期望模板广告view的高，单位dp
            }
        }else
        {
            expressViewWidth =  DensityUtils.getWidth((Activity) context);
            expressViewHeight =0; //期望模板广告view的高，单位dp
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, s);
                listener.onADError(s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Listeners are attached before render() so the render outcome reaches them. A
                // null or empty list produces no callback.
                if (list != null && list.size() != 0) {
                    mTTAd = list.get(0);
                    bindAdListener(context, mTTAd, adView, listener);
                    mTTAd.render();
                }
            }
        });
    }

    private void bindAdListener(final Context context, TTNativeExpressAd ad, final BrarovikNativeExpressView adView, final BrarovikNativeExpressAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // Click and exposure pass resultView, which stays null until a render succeeds.
                listener.onClicked(resultView);
            }

            @Override
            public void onAdShow(View view, int i) {
                listener.onExposured(resultView);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                listener.onADError(s);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is stored before the host is called, because onADLoaded,
                // onRenderSuccess and later callbacks all read resultView. onADLoaded fires before
                // onRenderSuccess.
                resultView = createNativeContainer(context,adView, view);
                // Handed over already rendered, so render() has nothing left to do.
                listener.onADLoaded(Collections.<NativeExpressADDatas>singletonList(new NativeExpressADDatas() {
                    @Override
                    public void render() {
                    }

                    @Override
                    public View getADView() {
                        return resultView;
                    }
                }));
                listener.onRenderSuccess(resultView);
            }
        });
        // Choosing a dislike reason empties the container and reports a close. Cancelling the
        // dialog does nothing.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                if(resultView!=null){
                    resultView.removeAllViews();
                }
                listener.onAdClose(resultView);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns null once the host view is destroyed, and the listener is then handed null as the
     * ad's view.
     */
    public FrameLayout createNativeContainer(Context context, BrarovikNativeExpressView adView, View expressAdView) {
        if (adView != null && !adView.isDestroy()) {
            FrameLayout largeLayout = new FrameLayout(context);
            largeLayout.setBackgroundColor(Color.WHITE);
            largeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 先从原父布局移除，再放入新容器
            if (expressAdView != null && expressAdView.getParent() != null) {
                // A view can have only one parent, so addView below would throw if the ad view
                // were still attached elsewhere.
                ViewGroup group = (ViewGroup) expressAdView.getParent();
                group.removeView(expressAdView);
            }
            largeLayout.removeAllViews();
            largeLayout.addView(expressAdView);
            return largeLayout;
        }
        return null;
    }
}
