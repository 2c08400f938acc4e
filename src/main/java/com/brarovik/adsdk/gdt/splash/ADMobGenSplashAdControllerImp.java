/*
 * Shows a splash ad from the com.qq.e SplashAD library inside a full-screen RelativeLayout.
 * createSplashContainer builds that container once per controller, and loadAd adopts whichever
 * container it is given. loadAd builds two skip TextViews from different layouts, picks which one
 * the library uses based on an ignore flag from SDKUtil, and calls fetchAndShowIn. Callbacks go
 * through GDTSplashADListener, which receives the caller's listener, the configuration, the skip
 * views, the flag and the container. Any exception during setup is reported through onADFailed.
 */
package com.brarovik.adsdk.gdt.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenSplashAdController;
import com.brarovik.adsdk.gdt.listener.GDTSplashADListener;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.qq.e.ads.splash.SplashAD;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController  {

    private SplashAD splashAD;

    private RelativeLayout relativeLayout;

    public ADMobGenSplashAdControllerImp() {
    }

    private TextView skipView;
    /**
     * Inflates the first skip layout as a view 96 dp wide, aligned to the parent's top with zero
     * margins.
     */
    private TextView initSlipView(Context context) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.brarovik_sp_jump, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(context, 96.0f), /*宽*/
                RelativeLayout.LayoutParams.WRAP_CONTENT);  /*高*/
        //设置当前布局的位置
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        //设置边距
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 0.0f),
                DensityUtils.dp2px(context, 0.0f), 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private TextView skipView2;
    /**
     * Inflates the second skip layout, 96 dp wide, in the top-right corner with a 30 dp top margin
     * and a 16 dp right margin.
     */
    private TextView initSlipView2(Context context) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.gdt_sp_default_jump, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(context, 96.0f), /*宽*/
                RelativeLayout.LayoutParams.WRAP_CONTENT);  /*高*/
        //设置当前布局的位置
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        //设置边距
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 30.0f),
                DensityUtils.dp2px(context, 16.0f), 0);
        view.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd adView, boolean isTest) {
        // Builds the container only once, so later calls return the same layout even for another
        // host; returns null if none exists yet and the host is missing or destroyed.
        if (adView != null && !adView.isDestroy() && relativeLayout == null) {
            relativeLayout = new RelativeLayout(adView.getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);
            // The empty listener makes the container clickable, so it consumes touches instead of
            // passing them to views beneath.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return relativeLayout;
    }

    @Override
    public void destroyAd() {
        // Only drops the reference; nothing is cancelled or detached here.
        this.splashAD = null;
    }
    @Override
    public boolean loadAd(IADMobGenAd adView, RelativeLayout deployContainer, ADIntent configuration, BrarovikSplashAdListener listener) {
        if (deployContainer == null) {
            return false;
        }
        // The given container is adopted before the host checks, so even a load that then returns
        // false leaves it stored for createSplashContainer.
        if (relativeLayout != deployContainer) {
            relativeLayout = deployContainer;
        }
        if (adView == null || adView.isDestroy()) {
            return false;
        }
        if (configuration == null) {
            return false;
        }

        try {
            skipView = initSlipView(adView.getActivity());
            skipView2 = initSlipView2(adView.getActivity());
            boolean isIgnore = false;
            // Game and app splashes read separate ignore settings; only the exact string "1"
            // enables ignore, and a null setting counts as not ignored.
            if (SDKUtil.getInstance().isGameSp) {
                if ("1".equals(SDKUtil.getInstance().getGameSpIgnore())) {
                    isIgnore = true;
                }
            } else {
                if ("1".equals(SDKUtil.getInstance().getAppSpIgnore())) {
                    isIgnore = true;
                }
            }

            // With ignore on, the top-aligned skipView is given to the library and both views to
            // the listener; otherwise skipView2 is used in both places.
            if (isIgnore) {
                splashAD = new SplashAD(adView.getActivity(), skipView, configuration.getAppId(), configuration.getAdPlaceId(), new GDTSplashADListener(listener, configuration, adView, skipView, skipView2, isIgnore, relativeLayout), 0);
            } else {
                splashAD = new SplashAD(adView.getActivity(), skipView2, configuration.getAppId(), configuration.getAdPlaceId(), new GDTSplashADListener(listener, configuration, adView, skipView2, skipView2, isIgnore, relativeLayout), 0);

            }
            splashAD.fetchAndShowIn(deployContainer);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onADFailed("腾讯广告id有误");
            return false;
        }
        return true;
    }
}
