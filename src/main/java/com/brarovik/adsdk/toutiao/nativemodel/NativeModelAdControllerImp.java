/*
 * Loads one Toutiao feed ad and builds its view from the tt_listitem_ad layout, accepting only
 * image modes 3 and 5. loadAd hands the host a NativeModelADDatas with two working parts. Its
 * getADView inflates a fresh container on each call through createNativeContainer, and its
 * onExposured registers the shown view with the SDK. Clicks are forwarded on every SDK click
 * event, while exposure is forwarded once per controller through the isShow flag.
 */
package com.brarovik.adsdk.toutiao.nativemodel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeModelView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdModelController;
import com.brarovik.adsdk.configsdk.entity.NativeModelADDatas;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.toutiao.SdkInitImp;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeModelAdControllerImp implements NativeAdModelController {
    private String TAG = NativeModelAdControllerImp.class.getSimpleName();
    private TTAdNative nativeAD;
    /**
     * Shared by getADView and onExposured, so both work on the most recently loaded ad.
     */
    private TTFeedAd ad;

    @Override
    public void destroyAd() {

    }

    @Override
    public boolean loadAd(final BrarovikNativeModelView adView, final ADIntent configuration, boolean isMulMedia, final BrarovikNativeModelAdListener listener) {
        // Returns false without a request when the host view is missing or destroyed, or there is
        // no configuration.
        if (adView == null || adView.isDestroy() || configuration == null) {
            return false;

        }
        SdkInitImp.initAppId(configuration.getAppId());
        nativeAD = SdkInitImp.get().createAdNative(adView.getApplicationContext());

        AdSlot adSlot = new AdSlot.Builder().setCodeId(configuration.getAdPlaceId())
                .setSupportDeepLink(true).setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        nativeAD.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onADError(s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.size() <= 0) {
                    listener.onADError("no ad");
                    return;

                }
                ad = list.get(0);
                if (ad != null) {
                    // Any other image mode is reported as "no ad", the same as an empty result.
                    if (ad.getImageMode() == 3 || ad.getImageMode() == 5) {
                        listener.onADReceiv(new NativeModelADDatas() {
                            @Override
                            public View getADView() {
                                // Each call inflates a new view and overwrites the controller's
                                // view fields. It returns null once the host view is destroyed, or
                                // for an unsupported mode.
                                return createNativeContainer(adView, ad);
                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public void render() {

                            }

                            @Override
                            public void onClicked(View view) {

                            }

                            @Override
                            public void onExposured(final View sview) {
                                List<View> clickViews = new ArrayList<>();
                                clickViews.add(sview);
                                List<View> creativeViews = new ArrayList<>();
                                creativeViews.add(sview);
                                ad.registerViewForInteraction((ViewGroup) sview, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                        if (ttNativeAd != null) {
                                            Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "被点击");
                                            listener.onClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                        if (ttNativeAd != null) {
                                            Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "被创意按钮被点击");
                                            listener.onClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow(TTNativeAd ttNativeAd) {
                                        if (ttNativeAd != null) {
                                            Log.e("toutiao", "广告" + ttNativeAd.getTitle() + "展示");
                                            // isShow is a controller field that is never reset, so
                                            // exposure reaches the host at most once even when the
                                            // SDK reports several shows.
                                            if (!isShow) {
                                                isShow = true;
                                                listener.onExposured();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        listener.onADError("no ad");
                    }
                } else {

                    listener.onADError("no ad");

                }
            }
        });
        return true;
    }

    /**
     * View references from the latest createNativeContainer call, replaced on every call.
     */
    private ImageView adlogo;
    private View resultView;
    private FrameLayout frameLayout;
    private ImageView imageView;
    private AQuery aQuery;
    private boolean isShow = false;

    public View createNativeContainer(final BrarovikNativeModelView adView, TTFeedAd ad) {
        if (adView != null && !adView.isDestroy()) {
            resultView = LayoutInflater.from(adView.getActivity()).inflate(R.layout.tt_listitem_ad, null, false);
            frameLayout = resultView.findViewById(R.id.iv_listitem_video);
            imageView = resultView.findViewById(R.id.iv_listitem_image);
            adlogo = resultView.findViewById(R.id.iv_logo);
            aQuery = new AQuery(resultView);
            int type = ad.getImageMode();
            // Mode 3 shows the first image only when it is valid. Mode 5 moves the SDK's ad view
            // into the frame only if the view has no parent, since a view can have just one. Any
            // other mode returns null before the logo and size steps.
            if (type == 3) {
                frameLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                List<TTImage> list = ad.getImageList();
                if (list.size() > 0) {
                    TTImage image = list.get(0);
                    if (image != null && image.isValid()) {
                        //显示图片
                         aQuery.id(R.id.iv_listitem_image).image(image.getImageUrl(), false, true);
                    }
                }
            } else if (type == 5) {
                frameLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                View tt_ad = ad.getAdView();
                if (tt_ad != null && tt_ad.getParent() == null) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(tt_ad);
                }
            } else {
               return null;
            }
            // The logo is set for both accepted modes.
            adlogo.setImageBitmap(ad.getAdLogo());


            // These are the image view's own layout params, edited in place and then also applied
            // to the root view. The cast requires the image view to sit in a FrameLayout in the
            // layout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            if( adView.getADSize()!=null){
                params.width = adView.getADSize().getWidth();
                params.height = adView.getADSize().getHeight();
            }else{
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // 高度自适应时按 16:9 由宽度推算
            if(params.height == ViewGroup.LayoutParams.WRAP_CONTENT){
               // Example: width 640 gives 640 × 0.5625 = 360. With MATCH_PARENT the screen width
               // is used, so 1080 gives 607 after truncation.
               if(params.width!=ViewGroup.LayoutParams.MATCH_PARENT){
                   params.height =  (int) (params.width*0.5625);
               }else{
                   params.height =  (int) (DensityUtils.getWidth(adView.getActivity())*0.5625);
               }
            }
            resultView.setLayoutParams(params);
            return resultView;
        }
        return null;
    }
}
