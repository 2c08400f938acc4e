/*
 * Requests one template native ad from the com.qq.e SDK and hands it to a
 * BrarovikNativeModelAdListener, wrapped in a NativeModelADDatas. loadAd builds a NativeExpressAD
 * with a full-width, auto-height size and registers a listener that forwards exposure, click,
 * close and error events. It then starts a one-ad request. The first returned NativeExpressADView
 * is kept in a field, and any view held from an earlier load is destroyed first. The caller's view
 * is built only when getADView is called: createNativeContainer inflates a layout and places the
 * ad view inside it, and destroyAd releases the ad view currently held.
 */
package com.brarovik.adsdk.gdt.nativemodel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeModelView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdModelController;
import com.brarovik.adsdk.configsdk.entity.NativeModelADDatas;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * resultView, frameLayout and adLogo are overwritten on every createNativeContainer call, so only
 * the most recently built container is referenced.
 */
public class NativeModelAdControllerImp implements NativeAdModelController {

    private String TAG = "NativeModelAdControllerImp";
    private View resultView;
    private TextView adLogo;
    /**
     * The ad currently held; it is replaced on each successful load and destroyed by destroyAd or
     * by the next load.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    private FrameLayout frameLayout;

    /*************************************************************************************
     *
     *
     *  Note:


     *           实现广告逻辑入口
     */
    @Override
    public boolean loadAd(final BrarovikNativeModelView ad, ADIntent intent, boolean skip, final BrarovikNativeModelAdListener listener) {
        // Only NumberFormatException is caught, and the method then returns false; any other
        // exception reaches the caller.
        try {
            // The anonymous listener captures ad and listener, so its callbacks can arrive after
            // loadAd has already returned true.
            nativeExpressAD = new NativeExpressAD(ad.getActivity(), getMyADSize(), intent.getAppId(), intent.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
                /**
                 * 广告加载回调，通过回调将广告相关对象传给用户，一次请求可能返回多条广告(返回广告条数小于等于请求广告数量)，
                 * 同一个广告位每次请求也可能不同。
                 */
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // A null or empty result is reported to the caller as an error with the
                    // message "no ad", not as a load.
                    if(list != null && list.size()>0){
                        Log.i(TAG, "onADLoaded: " + list.size());
                        // Destroying the previous view before the field is overwritten releases
                        // the ad from an earlier load of this same controller.
                        if(nativeExpressADView != null){
                            nativeExpressADView.destroy();
                        }
                        // Only the first ad is used; the SDK may return fewer ads than requested,
                        // and the list is never empty here.
                        nativeExpressADView = list.get(0);
                        listener.onADReceiv(new NativeModelADDatas() {


                            @Override
                            public View getADView() {
                                // Builds a new container on each call and detaches the ad view
                                // from any earlier parent, so calling getADView twice moves the ad
                                // into the newer container.
                                return createNativeContainer(ad,nativeExpressADView);
                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public void onExposured(final View view) {

                                nativeExpressADView.render();

                            }

                            @Override
                            public void render() {
                                nativeExpressADView.render();
                            }

                            @Override
                            public void onClicked(View v) {

                            }

                        });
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


                }

                /**
                 * 广告渲染失败回调
                 */
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {


                }

                /**
                 * 广告曝光后的回调
                 */
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    listener.onExposured();

                }


                /**
                 * 广告被用户主动点击后回调
                 */
                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    listener.onClicked();
                }

                /**
                 * 广告展示过程中，因用户关闭视频广告而结束时的回调
                 */
                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    listener.onAdClose();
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


            // Asks for a single ad. Returning true only means the request was issued; the outcome
            // arrives later through the listener.
            nativeExpressAD.loadAD(1);
            return true;
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            return false;
        }

    }



    // 按照广告位尺寸设置的信息创建ADSize,可以根据实际情况更改
    private ADSize getMyADSize() {

        // FULL_WIDTH and AUTO_HEIGHT let the SDK size the ad; the size configured on the host view
        // is not used for the request, only for the container below.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT);
        return adSize;
    }


    /**
     * Returns null when the host view is null or destroyed, in which case getADView also yields
     * null.
     */
    public View createNativeContainer(BrarovikNativeModelView ad, NativeExpressADView nativeExpressADView){
        if(ad == null || ad.isDestroy()){
            return null;
        }
        resultView = LayoutInflater.from(ad.getActivity()).inflate(R.layout.gdt_listitem_ad,null,false);
        frameLayout = resultView.findViewById(R.id.iv_listitem_video);
        adLogo = resultView.findViewById(R.id.tv_logo);
        frameLayout.removeAllViews();
        // These params come from the inflated layout. A configured ad size sets width and height
        // in pixels; otherwise the width is match-parent and the height is wrap-content.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        if(ad.getADSize() != null){
            layoutParams.width = ad.getADSize().getWidth();
            layoutParams.height = ad.getADSize().getHeight();
        }else{
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        // The same params object is applied to the outer view as well, so both views share one
        // instance.
        resultView.setLayoutParams(layoutParams);
        // A View may have only one parent, and addView throws IllegalStateException otherwise, so
        // the ad is first removed from any earlier container.
        if(nativeExpressADView != null && nativeExpressADView.getParent() != null){
            ((ViewGroup)nativeExpressADView.getParent()).removeView(nativeExpressADView);
        }
        frameLayout.addView(nativeExpressADView);
        return resultView;
    }

    @Override
    public void destroyAd() {
        // Only the ad view is released; the NativeExpressAD object and the last built container
        // stay referenced.
        if(nativeExpressADView != null){
            nativeExpressADView.destroy();
        }
    }
}
