/*
 * Loads template interstitial ads from the ad SDK inside a game and shows them through show, which
 * the caller may invoke before or after an ad is ready. The state field links show to the render
 * callback. With no ad yet, bindAd marks a pending show and starts a load, and onRenderSuccess
 * then displays the ad. After each display, bindAd immediately loads the next ad. The shared
 * listener reports impressions, clicks and render failures, and on dismissal it calls the callback
 * passed to the latest show before notifying InteractionAdHelper.
 */
package com.cmcm.cmgame.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.AdDismissCallback;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.DebugLog;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.List;

/**
 * 游戏内模板插屏广告的处理类
 */
public class InterstitialAdManager {
    /**
     * Written by bindAd; onRenderSuccess displays the ad only when it reads 2.
     */
    private int state = 3; // 3 空闲，2 等待渲染完成后展示，1 已展示

    private Activity activity;

    private AdSlot adSlot;
    private TTAdNative adNative;

    private String adId;
    private String gameId;
    private String sourceId;
    /**
     * The latest loaded ad. bindAd does not clear it after display, and the prefetch started there
     * replaces it when the new ad arrives.
     */
    private TTNativeExpressAd expressAd;
    private TTNativeExpressAd.AdInteractionListener listener;
    /**
     * Replaced by each show call; onAdDismiss invokes whichever callback was set last.
     */
    private AdDismissCallback dismissCallback;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 按广告位 id 加载模板插屏广告
     *
     * @param adId
     * @param gameId
     * @param sourceId
     */
    public void loadAd(String adId, String gameId, String sourceId) {
        if (TextUtils.isEmpty(adId)) {
            Log.d(TAG, "loadInteraction codeId is empty");
            return;
        }
        Log.d(TAG, "loadInteraction ADId:" + adId);
        float expressHeight = 0; // 正常为0
        float expressWidth = 320;
        if (AdIdProvider.getExpressInteractionConfig2() != null) {
            expressHeight = AdIdProvider.getExpressInteractionConfig2().getExpress_height();
            expressWidth = AdIdProvider.getExpressInteractionConfig2().getExpress_width();
        }

        // Rebuilt only when the id changes. adSlot is null on the first call, so equals is never
        // evaluated on a null adId.
        if (adSlot == null || !adId.equals(this.adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId) // pangle id
                    .setExpressViewAcceptedSize(expressWidth, expressHeight) //模板插屏
                    .setImageAcceptedSize(640, 320)// 非模板布局的宽高
                    .setSupportDeepLink(true) //支持跳转应用
                    .setAdCount(1) //请求广告数量
                    .build();
        }

        this.adId = adId;
        this.gameId = gameId;
        this.sourceId = sourceId;

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adNative == null) {
            return ;
        }

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadInteraction  onError - code: " + code + " message: " + message);
                reportEvent((byte) 21);

                new AdReportBuilder()
                        .setPlatform()
                        .setAdSource()
                        .setAdName("\u6a21\u677f\u63d2\u5c4f")
                        .setErrorCode(code)
                        .setErrorMessage(message)
                        .report();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (!ads.isEmpty()) {
                    DebugLog.logDebug(TAG, "loadInteraction load success express : " + ads.size());

                    // The new ad replaces the previous one in this field. Its render callback
                    // shows it only if a show is pending.
                    expressAd = ads.get(0);
                    bindListener(expressAd);

                    expressAd.render(); // 模板广告需要先渲染

                    ads.clear();
                }
            }
        });
    }

    /**
     * 用上次的参数重新加载广告
     */
    private void reloadAd() {
        // Uses the stored ids. Before any successful loadAd, adId is null and loadAd returns at
        // its empty check.
        loadAd(adId, gameId, sourceId);
    }

    /**
     * 显示广告，如果没有成功加载返回false
     */
    private boolean bindAd(Activity activity) {
        DebugLog.logDebug(TAG, "bindAd");

        // No ad yet: mark the show as pending and load; the render callback re-enters bindAd with
        // state 2.
        if (expressAd == null) {
            state = 2;

            reloadAd();

            return false;
        }

        try {

            // State is set to 1 before showing so that the render callback of the prefetch below
            // does not show a second ad.
            state = 1;

            expressAd.showInteractionExpressAd(activity);

            // Prefetches the next ad right away so a later show can display without waiting.
            reloadAd();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void bindListener(TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }

        if (listener == null) {
            initListener();
        }
        ad.setExpressInteractionListener(listener);
    }

    private void initListener() {
        // 通知参数：广告类型 8，事件 1 展示 / 2 点击 / 3 关闭
        listener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                InteractionAdHelper.notifyGameAdAction(sourceId, 8, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                InteractionAdHelper.notifyGameAdAction(sourceId, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                DebugLog.logDebug(TAG, "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Only a pending show triggers display; renders that finish in state 1 or 3 just
                // leave the ad stored.
                if (state == 2) {
                    bindAd(activity);
                }
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");

                // The caller's callback runs before the InteractionAdHelper notification.
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }

                InteractionAdHelper.notifyGameAdAction(sourceId, 8, 3);
            }
        };
    }

    private void reportEvent(byte eventType) {
        // 去上报
        AdReportEvent reportEvent = new AdReportEvent();
        reportEvent.setData(gameId, adId, "", eventType, "\u6a21\u677f\u63d2\u5c4f", gameId
                , "\u6a21\u677f\u63d2\u5c4f", "\u4eca\u65e5\u5934\u6761");
    }

    /**
     * Returns true only if an already loaded ad was shown now. False also covers the pending case,
     * where the ad appears later from onRenderSuccess.
     */
    public boolean show(AdDismissCallback callback) {
        dismissCallback = callback;
        return bindAd(activity);
    }

    final static String TAG = "gamesdk_ExpressInterac";

    /**
     * Clears the activity, listener and loader; a later load creates a new listener through
     * bindListener.
     */
    public void release() {
        activity = null;
        listener = null;
        adNative = null;
    }
}
