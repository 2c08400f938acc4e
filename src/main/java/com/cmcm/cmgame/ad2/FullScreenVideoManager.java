/*
 * Preloads at most one full-screen video ad from the ad SDK and shows it on request, reporting
 * each lifecycle event. The loading and hasAd flags together gate loadAd, so only one request or
 * one held ad exists at a time. showAd consumes the held ad and clears hasAd, and the close
 * callback then calls loadAd again to prefetch the next ad. If showAd finds no ad, it reports a
 * miss, starts a load and returns false. The isSupplement flag from the latest showAd selects
 * which of two labels the reports carry.
 */
package com.cmcm.cmgame.ad2;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.AdCloseCallback;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.InteractionAdHelper;

/**
 * 实现pangle的全屏视频广告类
 */
public class FullScreenVideoManager {
    private Activity activity;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTFullScreenVideoAd fullScreenAd = null;
    private String adId = "";
    private String sourceId = "";
    private String gameId;
    /**
     * True from the load request until onError or onFullScreenVideoAdLoad runs.
     */
    private boolean loading = false;
    /**
     * True while a loaded ad is held and not yet shown; it is set together with fullScreenAd and
     * cleared by showAd.
     */
    private boolean hasAd = false;
    private boolean isSupplement = false;
    /**
     * Tracks whether the bar was clicked during the current showing; onAdShow resets it.
     */
    private boolean barClicked = false;

    private AdCloseCallback closeCallback;

    public FullScreenVideoManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String adId, String sourceId, String gameId) {
        // Skips the load while a request is in flight or an ad is already held, so repeated calls
        // from showAd or onAdClose do not stack requests.
        if (!canLoad()) {
            Log.d(TAG, "loadAd not need to load Ad and mLoading: " + loading + " mHasAd: " + hasAd);
            return;
        }

        if (adId.isEmpty()) {
            return;
        }

        if (adNative == null) {
            // Unlike the other managers here, this loader is created from the application context
            // rather than the activity.
            adNative = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
            if (adNative == null) {
                return;
            }
        }

        // The slot is rebuilt only when the id differs from the stored one; otherwise the previous
        // slot is reused.
        if (adSlot == null || !adId.equals(this.adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1) // 竖屏
                    .build();
        }

        Log.d(TAG, "loadAd mFullScreenAdID: " + adId);

        this.adId = adId;
        this.sourceId = sourceId;
        this.gameId = gameId;
        // Set before the asynchronous request so that canLoad rejects calls made while the request
        // is pending.
        loading = true;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadAd onError mFullScreenAdID: " + FullScreenVideoManager.this.adId + " code: " + code + " message: " + message);

                reportEvent((byte) 21);
                String tag = isSupplement ? "\u5168\u5c4f\u89c6\u9891\u8865\u91cf" : "\u6e38\u620f\u5185\u5168\u5c4f\u89c6\u9891";

                new AdReportBuilder()
                        .setPlatform()
                        .setAdSource()
                        .setAdName(tag)
                        .setErrorCode(code)
                        .setErrorMessage(message)
                        .report();

                // Both flags are cleared so that a later loadAd or showAd can try again.
                loading = false;
                hasAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "FullVideoAd loaded");

                loading = false;
                // A null ad is handled like a failure: loading ends but no ad is held.
                if (ad == null) {
                    hasAd = false;
                    return;
                }

                hasAd = true;

                fullScreenAd = ad;
                // 通知参数：广告类型 4，事件 1 展示 / 2 点击 / 3 关闭 / 4 跳过
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    boolean playCompleted = false;
                    @Override
                    public void onAdShow() {
                        // Per-showing flags are reset here, so the extra bar-click report fires at
                        // most once per showing.
                        playCompleted = false;
                        barClicked = false;
                        Log.d(TAG, "FullVideoAd show");
                        reportEvent((byte) 1);

                        InteractionAdHelper.notifyGameAdAction(FullScreenVideoManager.this.gameId, 4, 1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "FullVideoAd bar click");
                        // The first bar click of a showing reports code 5 as well as code 2; later
                        // clicks report only code 2.
                        if (!barClicked) {
                            reportEvent((byte) 5);
                        }
                        barClicked = true;
                        reportEvent((byte) 2);
                        InteractionAdHelper.notifyGameAdAction(FullScreenVideoManager.this.gameId, 4, 2);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "FullVideoAd close");
                        reportEvent((byte) 20);

                        InteractionAdHelper.notifyGameAdAction(FullScreenVideoManager.this.gameId, 4, 3);

                        // The caller's callback runs before the reload. By this point showAd has
                        // already cleared hasAd, so loadAd is free to fetch.
                        if (closeCallback != null) {
                            closeCallback.onClose();
                        }

                        loadAd(FullScreenVideoManager.this.adId,
                                FullScreenVideoManager.this.sourceId,
                                FullScreenVideoManager.this.gameId);
                    }

                    @Override
                    public void onVideoComplete() {
                        playCompleted = true;
                        Log.d(TAG, "FullVideoAd complete");
                        reportEvent((byte) 22);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "FullVideoAd skipped");
                        reportEvent((byte) 25);

                        InteractionAdHelper.notifyGameAdAction(FullScreenVideoManager.this.gameId, 4, 4);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "FullVideoAd video cached");
            }
        });
    }

    /**
     * The label depends on isSupplement as last set by showAd, so load errors reported before any
     * show use the non-supplement label.
     */
    private void reportEvent(byte eventType) {
        String tag = isSupplement ? "\u5168\u5c4f\u89c6\u9891\u8865\u91cf" : "\u6e38\u620f\u5185\u5168\u5c4f\u89c6\u9891";

        AdReportEvent event = new AdReportEvent();
        event.setData("key_ad_tt", adId
                , sourceId, eventType, tag, sourceId
                , "\u5168\u5c4f\u89c6\u9891", "\u4eca\u65e5\u5934\u6761");
    }

    private boolean canLoad() {
        return (!this.loading && !this.hasAd);
    }

    /**
     * Stores the callback and flag first so that events from this showing report with them.
     * Returns true only when a held ad was shown, and in that case the next load waits for
     * onAdClose. Otherwise it reports code 4, tries a load with the stored ids and returns false.
     */
    public boolean showAd(boolean isSupplement, AdCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
        this.isSupplement = isSupplement;

        if (fullScreenAd != null && activity != null) {
            // fullScreenAd is cleared after display, so a later call before a new load cannot show
            // the same object again.
            fullScreenAd.showFullScreenVideoAd(activity);
            fullScreenAd = null;

            hasAd = false;

            return true;
        } else {
            reportEvent((byte) 4);
        }

        loadAd(adId, sourceId, gameId);

        return false;
    }

    /**
     * Clears the activity, slot, loader and held ad; the loading and hasAd flags are left
     * unchanged.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        fullScreenAd = null;
    }

    final static String TAG = "gamesdk_FullScreen";
}
