/*
 * Loads template-rendered native ads through NativeExpressAD and gives the caller
 * NativeExpressADDatas wrappers whose render and getADView delegate to the library view at the
 * same index. Library callbacks for render result, exposure, click and close are forwarded to the
 * BrarovikNativeExpressAdListener with the library view. The loaded list is kept in ads so
 * destroyAd can destroy each view. createNativeContainer separately wraps an express view in a
 * white full-width FrameLayout.
 */
package com.brarovik.adsdk.gdt.nativemodel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdExpressController;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdControllerImp implements NativeAdExpressController {

    private String TAG = "NativeModelAdControllerImp";

    private NativeExpressAD nativeExpressAD;

    private NativeExpressADView nativeExpressADView;

    /**
     * Uses the caller's size when one is set, e.g. a 300x200 size becomes ADSize(300, 200);
     * otherwise it asks for full width and automatic height.
     */
    private ADSize getMyADSize(BrarovikNativeExpressView adView) {
        if (adView.getADSize() != null) {
            int width = adView.getADSize().getWidth();
            int height = adView.getADSize().getHeight();

            return new ADSize(width, height);
        } else {
            return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
    }
    /**
     * Returns null when the host view is missing or destroyed; the layout matches the parent's
     * width and wraps its content's height.
     */
    public View createNativeContainer(BrarovikNativeExpressView adView, NativeExpressADView expressADView, Context context) {
        if (adView == null || adView.isDestroy()) {
            return null;
        }

        FrameLayout frameLayout = new FrameLayout(context);

        frameLayout.setBackgroundColor(Color.WHITE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(layoutParams);

        // A view can have only one parent, so the ad view is detached from any previous container
        // before it is added here.
        if (expressADView != null && expressADView.getParent() != null) {
            ((ViewGroup) expressADView.getParent()).removeView(expressADView);
        }

        frameLayout.addView(expressADView);

        return frameLayout;
    }

    private TextView adLogo;

    /**
     * Destroys every view from the latest load; before any load ads is null and nothing happens.
     */
    @Override
    public void destroyAd() {
        if (ads != null) {
            for (int i = 0; i < ads.size(); i++) {
                ads.get(i).destroy();
            }
        }
    }

    private List<NativeExpressADView> ads;

    @Override
    public boolean loadAd(Context mContext, BrarovikNativeExpressView adView, ADIntent adIntent, boolean isTest, final BrarovikNativeExpressAdListener listener) {
        // Only NumberFormatException is caught here; any other exception from building or loading
        // propagates to the caller.
        try {
            nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(adView), adIntent.getAppId(), adIntent.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    listener.onADError(adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Replaces any earlier list, so destroyAd reaches only the views from the
                    // latest load.
                    ads = list;

                    final List<NativeExpressADDatas> datas = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        final int finalI = i;
                        // Each wrapper captures its index and reads list.get(finalI) at call time
                        // rather than copying the view.
                        datas.add(new NativeExpressADDatas(){
                            @Override
                            public void render() {
                                // Any exception thrown by render is caught and ignored here.
                                try {
                                    if (list.get(finalI) != null) {
                                        list.get(finalI).render();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public View getADView() {
                                return list.get(finalI);
                            }
                        });
                    }

                    listener.onADLoaded(datas);
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    // A render failure is reported as a generic error string without the failing
                    // view.
                    listener.onADError("no ad");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    // A null view on success is turned into an error instead of a success
                    // callback.
                    if (nativeExpressADView != null) {
                        listener.onRenderSuccess(nativeExpressADView);
                    } else {
                        listener.onADError("no ad");
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    listener.onExposured(nativeExpressADView);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    listener.onClicked(nativeExpressADView);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                    listener.onAdClose(nativeExpressADView);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });

            // Sets a video option with auto-play policy 0 and muted auto-play before loading.
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            int num = adView.getAdCount();
            // Counts outside 1 to 3 fall back to one ad, e.g. 0 or 5 becomes 1 while 2 stays 2.
            if (num <= 0 || num > 3) {
                num = 1;
            }
            nativeExpressAD.loadAD(num);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            return false;
        }

        // True means the load request was issued; results arrive through the listener.
        return true;
    }


}
