/*
 * Loads one template interstitial ad from the bytedance open ad SDK for an H5 game activity and
 * shows it as soon as it renders. loadAd builds or reuses an AdSlot, creates the TTAdNative lazily
 * and sends the request. The load callback keeps the first returned ad, attaches the shared
 * interaction listener and calls render. A successful render then calls showAd, and a dismissal is
 * passed to the AdDismissCallback from the latest loadAd call. Each SDK callback also fills an
 * AdReportEvent with a status byte, and show, click and dismiss notify InteractionAdHelper.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.AdDismissCallback;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.DebugLog;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.List;

public class InterstitialExpressAd {

  private TTAdNative adNative;

  /**
   * Most recently loaded ad; showAd returns false until the load callback sets it.
   */
  private TTNativeExpressAd expressAd;
  private AdSlot adSlot;

  private AdDismissCallback dismissCallback;

  private H5GameActivity activity;

  private String gameTag = "";
  private String adId;
  private String gameId = "";

  public InterstitialExpressAd(H5GameActivity activity) {
    this.activity = activity;
  }

  public void loadAd(String adId, AdDismissCallback adDismissCallback) {
    if (TextUtils.isEmpty(adId)) {
      Log.d("gamesdk_gload_AD", "loadInteraction codeId is empty");
      return;
    }
    this.dismissCallback = adDismissCallback;
    Log.d("gamesdk_gload_AD", "loadInteraction ADId:" + adId);
    // Defaults of 320 wide and 0 high are used when there is no express interaction config; a
    // configured config replaces both values.
    float express_width = 320;
    float express_height = 0;
    if (AdIdProvider.getExpressInteractionConfig2() != null) {
      express_height = AdIdProvider.getExpressInteractionConfig2().getExpress_height();
      express_width = AdIdProvider.getExpressInteractionConfig2().getExpress_width();
    }

    // The slot is rebuilt only on the first load or when the id changes; this.adId is non-null
    // here because it is assigned below every time adSlot is built.
    if (adSlot == null || !this.adId.equals(adId)) {
      adSlot = new AdSlot.Builder()
          .setCodeId(adId)
          .setExpressViewAcceptedSize(express_width, express_height)
          .setImageAcceptedSize(640, 320)
          .setSupportDeepLink(true)
          .setAdCount(1)
          .build();
    }
    this.adId = adId;
    // Creation failures are only printed, and the second null check then ends the load without
    // invoking any callback.
    if (adNative == null) {
      try {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (adNative == null) {
      return;
    }

    adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.d("gamesdk_gload_AD",
            "loadInteraction  onError - code: " + code + " message: " + message);
        // A load failure is recorded twice: as status 21 in an AdReportEvent and as an error
        // record carrying the SDK code and message.
        sendReport((byte) 21);
        new AdReportBuilder()
            .begin()
            .setPlacement()
            .setSlotName("游戏加载模板插屏")
            .setErrorCode(code)
            .setErrorMessage(message)
            .report();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad is kept and the list is cleared afterwards; display waits for
        // onRenderSuccess, not for this callback.
        if (!ads.isEmpty()) {
          DebugLog.logDebug("gamesdk_gload_AD", "loadInteraction load success express : " + ads.size());
          expressAd = ads.get(0);
          bindListener(expressAd);
          expressAd.render();
          ads.clear();
        }
      }
    });
  }


  /**
   * Returns false when no ad is loaded or showing throws, and returns true without displaying
   * anything while the activity's quit dialog is open; this class makes no later attempt to show
   * that ad.
   */
  private boolean showAd() {
    DebugLog.logDebug("gamesdk_gload_AD", "bindAd");
    if (expressAd == null) {
      return false;
    }
    try {
      if (activity.isQuitDialogIsShowing()) {
        DebugLog.logDebug("gamesdk_gload_AD", "isQuitDialogIsShowing");
        return true;
      }
      DebugLog.logDebug("gamesdk_gload_AD", "showGameLooading_EIAD");
      expressAd.showInteractionExpressAd(activity);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private TTNativeExpressAd.AdInteractionListener interactionListener;

  private void bindListener(TTNativeExpressAd expressAd) {
    if (expressAd == null) {
      return;
    }
    // One listener is created lazily and shared by every ad this object loads, so it reads gameId,
    // adId and dismissCallback at callback time.
    if (interactionListener == null) {
      createListener();
    }
    expressAd.setExpressInteractionListener(interactionListener);
  }

  private void createListener() {
    interactionListener = new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        sendReport((byte) 2);
        InteractionAdHelper.notifyGameAdAction(gameId, 11, 2);
      }

      @Override
      public void onAdShow(View view, int type) {
        sendReport((byte) 1);
        InteractionAdHelper.notifyGameAdAction(gameId, 11, 1);
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
        sendReport((byte) 40);
        DebugLog.logDebug("gamesdk_gload_AD", "express onRenderFail:" + code + ":" + msg);
      }

      @Override
      public void onAdDismiss() {
        Log.d("gamesdk_gload_AD", "onAdDismiss");
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
        InteractionAdHelper.notifyGameAdAction(gameId, 11, 3);
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        showAd();
      }
    };
  }

  /**
   * Fills an event using gameTag as both game-name fields, the current adId and an empty title.
   */
  private void sendReport(byte status) {
    AdReportEvent event = new AdReportEvent();
    String gameName = gameTag;
    event.setData(gameName, adId, "", status, "游戏加载模板插屏", gameName, "模板插屏", "今日头条");
  }
}
