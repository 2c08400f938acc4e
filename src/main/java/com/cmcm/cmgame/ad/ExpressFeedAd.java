/*
 * Loads and shows one template-style express feed ad through the TTAdSdk and reports exit events
 * for it. loadAd builds a cached ad slot and native loader, then hands this instance and a show
 * flag to ExpressAdLoadListener; showAd takes the oldest ad from adList, renders it into an
 * inflated item view placed in the caller's container, and triggers a reload when nothing is
 * queued. The container, scene name and label passed to loadAndShow or showAd are kept in fields
 * for the listeners to use. dismissAd detaches the view and clears the container, so the next
 * showAd inflates a fresh view.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd {
    String codeId;
    private TTAdNative adNative;
    private AdSlot adSlot;
    /**
     * Queue of loaded but not yet shown ads; showAd consumes from index 0.
     */
    List<TTNativeExpressAd> adList = new ArrayList<>();
    /**
     * Inflated item view, created lazily by initView and reset to null by dismissAd.
     */
    private View adView;

    FrameLayout adContainer;
    String sceneName;
    String adLabel;
    ViewGroup container;

    // ad report methods
    final void reportExit(byte type) {
        // Sends one report event with this ad's code id and the current scene name; type is passed
        // straight through.
        new AdReportEvent().report("", codeId, "", type, "游戏退出信息流", sceneName,
                "模板信息流", "今日头条");

    }

    public ExpressFeedAd(String mCodeId) {
        this.codeId = mCodeId;
    }

    public void loadAndShow(ViewGroup container, String sceneName, String adLabel) {
        Log.d("gamesdk_ttExpressFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.container = container;
        this.sceneName = sceneName;
        this.adLabel = adLabel;
        // Passing true asks the load listener to show the ad once it arrives, rather than only
        // queueing it.
        loadAd(true);
    }

    /**
     * show loaded ad
     *
     * @return true showed ad
     */
    public boolean showAd(ViewGroup container, String sceneName, String adLabel) {
        this.container = container;
        this.sceneName = sceneName;
        this.adLabel = adLabel;
        // With nothing queued, the container is hidden and a background reload starts, so a later
        // call can succeed.
        if (adList.isEmpty()) {
            Log.i("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            this.container.setVisibility(View.GONE);
            reloadAd();
            return false;
        }

        // initView reads the container's context, so the container field must be set first, as the
        // lines above do.
        if (adView == null) {
            initView();
        }
        try {
            TTNativeExpressAd ad = adList.get(0);
            // The ad is removed before rendering, so each ad is shown at most once even if
            // rendering throws.
            adList.remove(0);
            adView.setVisibility(View.VISIBLE);
            // Removing first keeps the view from being added to this container twice; addView
            // throws if the child already has a parent.
            this.container.removeView(adView);
            this.container.addView(adView);
            this.container.setVisibility(View.VISIBLE);

            ad.setExpressInteractionListener(new ExpressFeedInteraction(this));
            ad.render();
            Log.d("gamesdk_ttExpressFeedAd", "showAd and type: " + ad.getInteractionType() + " mCodeId: " + codeId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.container.setVisibility(View.GONE);
            Log.e("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
        }
        return false;
    }


    private void initView() {
        adView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        // The bottom divider from the shared feed item layout is hidden for this ad.
        adView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = adView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    public void reloadAd() {
        loadAd(false);
    }

    /**
     * withShow is handed to the load listener; reloadAd uses false so loaded ads are only queued.
     */
    public void loadAd(boolean withShow) {
        Log.d("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        // The slot is built once and reused, so later config changes do not affect it. For
        // example, a 1080-pixel screen gives 1010 x 235; a width of 70 or less falls back to 290;
        // a quit-feed config, when present, replaces both sizes.
        if (adSlot == null) {
            float expressWidth = DeviceInfo.getScreenWidth(GlobalState.getAppContext()) - 70;
            if (expressWidth <= 0) {
                expressWidth = 290;
            }
            float expressHeight = 235;
            if (AdIdProvider.getGameQuitExpressFeedConfig2() != null) {
                expressWidth = AdIdProvider.getGameQuitExpressFeedConfig2().getExpress_width();
                expressHeight = AdIdProvider.getGameQuitExpressFeedConfig2().getExpress_height();
            }
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(600, 150)
                    .build();
        }

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the SDK manager could not create a loader, the request is dropped silently and may be
        // retried on the next call.
        if (adNative == null) return;
        adNative.loadNativeExpressAd(adSlot, new ExpressAdLoadListener(this, withShow));
    }


    /**
     * No-op when no view was ever inflated; otherwise it also clears adContainer and container.
     */
    public void dismissAd() {
        if (adView != null) {
            Log.d("gamesdk_ttExpressFeedAd", "dismissAd");
            adView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            container.removeView(adView);
            adContainer.removeAllViews();
            this.adContainer = null;
            this.container = null;
            adView = null;
        }
    }
}
