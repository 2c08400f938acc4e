/*
 * Requests one template native ad, sized from the caller's configuration, and delivers a container
 * view only after the SDK has rendered it. loadAd builds the request with getMyADSize. onADLoaded
 * wraps the first ad in a new white FrameLayout through createNativeContainer, stores the result
 * in adView and starts rendering. onRenderSuccess then passes adView to the listener, while a
 * render failure or an empty result becomes an error. Exposure, click and close events are
 * forwarded together with that same adView.
 */
package com.renlefen.adsdk.gdt.nativemodel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeAdExpressController;

import java.util.List;

public class NativeExpressAdControllerImp implements NativeAdExpressController {

    private String TAG = "NativeModelAdControllerImp";
    /**
     * The container for the latest load, read by every later callback; it is null if the host view
     * was destroyed before the ad arrived.
     */
    private View adView;
    private TextView adLogo;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;

    /*************************************************************************************
     *
     *
     *  Note:


     *           实现广告逻辑入口
     */

    @Override
    public boolean loadAd(final Context context, final BrarovikNativeExpressView ad, ADIntent intent, boolean skip, final BrarovikNativeExpressAdListener listener) {
        try {
            // Only a NumberFormatException becomes a false result; other exceptions reach the
            // caller.
            nativeExpressAD = new NativeExpressAD(context, getMyADSize(ad), intent.getAppId(), intent.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
                /**
                 * 广告加载回调，通过回调将广告相关对象传给用户，一次请求可能返回多条广告(返回广告条数小于等于请求广告数量)，
                 * 同一个广告位每次请求也可能不同。
                 */
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if(list != null && list.size()>0){
                        Log.i(TAG, "onADLoaded: " + list.size());
                        // Destroying the previous ad view before the field is replaced releases
                        // the ad from this controller's earlier load.
                        if(nativeExpressADView != null){
                            nativeExpressADView.destroy();
                        }
                        nativeExpressADView = list.get(0);

                        // The container is built before rendering so that onRenderSuccess, which
                        // arrives later, has a view to hand over.
                        adView = createNativeContainer(ad,nativeExpressADView,context);

                        // The listener hears of the ad only through onRenderSuccess or
                        // onRenderFail, not from this method.
                        nativeExpressADView.render();
                    }
                    else{
                        listener.onADError("no ad");
                    }
                }

                /**
                 * 广告渲染成功回调
                 */
                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    // If the host view was destroyed, adView is null, and even a successful render
                    // is reported as "no ad".
                    if(adView != null)
                        listener.onADReceiv(adView);
                    else
                       listener.onADError("no ad");

                }

                /**
                 * 广告渲染失败回调
                 */
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    listener.onADError("no ad");
                }

                /**
                 * 广告曝光后的回调
                 */
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                    listener.onExposured(adView);

                }


                /**
                 * 广告被用户主动点击后回调
                 */
                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                    listener.onClicked(adView);

                }

                /**
                 * 广告展示过程中，因用户关闭视频广告而结束时的回调
                 */
                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                    listener.onAdClose(adView);
                }

                /**
                 * 错误回调
                 */
                @Override
                public void onNoAD(AdError adError) {
                    listener.onADError(adError.getErrorMsg());
                }

                /**
                 * 点击广告进入内嵌浏览器时的回调
                 */
                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                /**
                 * 关闭内嵌浏览器时的回调
                 */
                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

                /**
                 * 广告点击导致离开应用时的回调
                 */
                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

            });

            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());

            // 请求1条广告
            nativeExpressAD.loadAD(1);
            // Returns true as soon as the request is issued; success or failure arrives later
            // through the callbacks above.
            return true;
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            return false;
        }

    }



    // 按照广告位尺寸设置的信息创建ADSize
    private ADSize getMyADSize(BrarovikNativeExpressView ad) {
        // Example: a configured size of 600 by 300 gives new ADSize(600, 300); with no configured
        // size, the ad takes the full width and chooses its own height.
        if(ad.getADSize() != null){
            int width = ad.getADSize().getWidth();
            int height = ad.getADSize().getHeight();
            return new ADSize(width,height);
        }else{
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT);
            return adSize;
        }
    }

    public View createNativeContainer(BrarovikNativeExpressView ad, NativeExpressADView nativeExpressADView, Context context){
        if(ad == null || ad.isDestroy()){
            return null;
        }
        // A fresh container is built on each load, so an earlier container never holds the new ad.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // A View may have only one parent, so the ad is detached before addView, which would
        // otherwise throw IllegalStateException.
        if(nativeExpressADView != null && nativeExpressADView.getParent() != null){
            ((ViewGroup)nativeExpressADView.getParent()).removeView(nativeExpressADView);
        }
        frameLayout.addView(nativeExpressADView);
        return frameLayout;
    }


    @Override
    public void destroyAd() {
        // Only the ad view is released; adView and the request object stay referenced until the
        // next load replaces them.
        if(nativeExpressADView != null){
            nativeExpressADView.destroy();
        }
    }
}
