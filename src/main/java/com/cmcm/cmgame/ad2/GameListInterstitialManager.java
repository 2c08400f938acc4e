/*
 * Loads a template interstitial ad from the ad SDK for the game list and shows it as soon as it
 * finishes rendering, with no separate show call from outside. loadAd requests one ad, binds the
 * shared interaction listener to it and renders it; onRenderSuccess then calls showAd.
 * Impressions, clicks and render failures go to reportEvent and InteractionAdHelper. Unlike the
 * in-game interstitial manager, no reload follows a display.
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
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.DebugLog;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.List;

public class GameListInterstitialManager {
    private Activity activity;

    private AdSlot adSlot;
    private TTAdNative adNative;

    private String adId;

    private String gameId = "";
    private String sourceId = "";
    /**
     * The most recently loaded ad; showAd displays this one, and a newer load replaces it.
     */
    private TTNativeExpressAd expressAd;

    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public GameListInterstitialManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 按广告位 id 加载模板插屏广告，渲染完成后直接展示
     *
     * @param adId
     */
    public void loadAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            Log.d(TAG, "loadInteraction codeId is empty");
            return;
        }
        Log.d(TAG, "loadInteraction ADId:" + adId);
        // Sizes default to 320 wide and 0 high unless the express interaction config supplies
        // them; the in-game interstitial manager reads the same config.
        float expressHeight = 0; // 正常为0
        float expressWidth = 320;
        if (AdIdProvider.getExpressInteractionConfig2() != null) {
            expressHeight = AdIdProvider.getExpressInteractionConfig2().getExpress_height();
            expressWidth = AdIdProvider.getExpressInteractionConfig2().getExpress_width();
        }

        // Reuses the slot unless the id changed. The null check on adSlot covers the first call,
        // when this.adId is still null.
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

        if (adNative == null) {
            try {
                // Failures are caught and leave adNative null, which ends the load below.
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
                        .setAdName("\u6e38\u620f\u5217\u8868\u6a21\u677f\u63d2\u5c4f")
                        .setErrorCode(code)
                        .setErrorMessage(message)
                        .report();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The first ad is kept, wired and rendered. Clearing the list afterwards leaves
                // expressAd as the only reference this class holds.
                if (!ads.isEmpty()) {
                    DebugLog.logDebug(TAG, "loadInteraction load success express : " + ads.size());

                    expressAd = ads.get(0);
                    bindListener(expressAd);

                    expressAd.render(); // 模板广告需要先渲染

                    ads.clear();
                }
            }
        });
    }

    /**
     * 显示广告，如果没有成功加载返回false
     */
    private boolean showAd() {
        // This method is private and reached only from onRenderSuccess, so expressAd is normally
        // set. Any exception from the SDK show call is printed and turned into false.
        DebugLog.logDebug(TAG, "bindAd");

        if (expressAd == null) {
            return false;
        }

        try {
            expressAd.showInteractionExpressAd(activity);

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

        // One listener instance is created lazily and reused for every ad this manager loads.
        if (interactionListener == null) {
            initListener();
        }
        ad.setExpressInteractionListener(interactionListener);
    }

    private void initListener() {
        // 通知参数：广告类型 10，事件 1 展示 / 2 点击
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                InteractionAdHelper.notifyGameAdAction(sourceId, 10, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                InteractionAdHelper.notifyGameAdAction(sourceId, 10, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                DebugLog.logDebug(TAG, "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success is the only trigger for display, so each successfully loaded ad
                // is shown once it has rendered.
                showAd();
            }
        };
    }

    private void reportEvent(byte eventType) {
        // 去上报
        AdReportEvent reportEvent = new AdReportEvent();
        reportEvent.setData(gameId, adId, "", eventType, "\u6e38\u620f\u5217\u8868\u6a21\u677f\u63d2\u5c4f", gameId
                , "\u6a21\u677f\u63d2\u5c4f", "\u4eca\u65e5\u5934\u6761");
    }

    final static String TAG = "gamesdk_GL_EI_AD";
}
