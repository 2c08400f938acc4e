/*
 * Handles GDT splash callbacks for a splash ad whose container and skip views are created
 * elsewhere and passed to the constructor. When the ad is presented, it inserts the skip views
 * into the container and reports receipt. Each countdown tick rewrites the first skip view's text.
 * Clicks and exposures are forwarded to the brarovik listener and are also reported through
 * UpdataUtil with the stored configuration.
 */
package com.brarovik.adsdk.gdt.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Bridges GDT splash events to the brarovik listener, adds the skip views once the ad is shown, and
 * reports clicks and exposures.
 */
public class GDTSplashADListener implements SplashADListener {
    /**
     * Format for the countdown label, where %d receives whole seconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    private final BrarovikSplashAdListener listener;
    private IADMobGenAd ad;
    private ADIntent configuration;

    private TextView skipView;

    private TextView skipView2;

    private boolean isShow;

    private RelativeLayout relativeLayout;

    /**
     * Both skip views must be TextViews or the casts throw, and isShow decides whether the second
     * one is added.
     */
    public GDTSplashADListener(BrarovikSplashAdListener listener, ADIntent con, IADMobGenAd ad, View skipview2, View skipView, boolean isShow, RelativeLayout relativeLayout) {
        this.listener = listener;
        this.ad = ad;
        this.configuration = con;
        this.skipView = (TextView) skipView;
        this.skipView2 = (TextView) skipview2;
        this.isShow = isShow;
        this.relativeLayout = relativeLayout;
    }

    private boolean checkNotNull() {
        return listener != null;
    }
    
    /**
     * Builds a skip label 96 dp wide from the gdt_sp_default_jump layout, pinned to the top-right
     * corner with 16 dp top and right margins.
     */
    private TextView initSlipView(Context context) {
        TextView default_jump = (TextView) LayoutInflater.from(context).inflate(R.layout.gdt_sp_default_jump, null);
        RelativeLayout.LayoutParams deflayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 96), RelativeLayout.LayoutParams.WRAP_CONTENT);
        deflayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deflayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        deflayoutParams.setMargins(0, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 16), 0);
        default_jump.setLayoutParams(deflayoutParams);
        return default_jump;

    }


    @Override
    public void onADDismissed() {
        if (checkNotNull()) {
            listener.onAdClose();
        }
    }



    @Override
    public void onNoAD(AdError adError) {
        if (checkNotNull()) {
            listener.onADFailed(adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
        // Adding fails if relativeLayout is null or if either view already has a parent.
        relativeLayout.addView(skipView);
        if (isShow) {
            relativeLayout.addView(skipView2);
        }
        if (checkNotNull()) {
            listener.onADReceiv();
        }
    }

    @Override
    public void onADClicked() {
        if (checkNotNull()) {
            listener.onADClick();
        }
        // The click report is sent even when no listener is set.
        UpdataUtil.instance().httpRequestClick(configuration);

    }

    @Override
    public void onADTick(long l) {
        // The milliseconds left are rounded to seconds, so 4600 becomes 5 and 4400 becomes 4.
        skipView.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
    }

    @Override
    public void onADExposure() {
        if (checkNotNull()) listener.onADExposure();
        // As with clicks, the exposure report does not depend on the listener.
        UpdataUtil.instance().httpRequestExposure(configuration);
    }

    @Override
    public void onADLoaded(long l) {

    }
}
