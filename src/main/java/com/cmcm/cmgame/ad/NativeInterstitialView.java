/*
 * Drives a native interstitial drawn inside a caller-supplied container. It loads bytedance native
 * ads, fills the container's image, icon, text, logo and buttons from one ad, and toggles the
 * container's visibility. setup stores the position id, game name and id and starts a fresh load.
 * Loaded ads queue in pendingAds, and loadNextAd binds the head of the queue or requests more when
 * the queue is empty. show makes the container visible only when an ad is bound, and closing it
 * through the close area or hide binds the next ad or refetches at once, so a later show has
 * content.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.DeviceInfo;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialView {

  private TTAdNative adNative;

  private AdSlot adSlot;

  private String gameName;
  private String gameId;
  private String posId;
  /**
   * True only while an ad taken from pendingAds is bound to the views; loadNextAd sets it, and
   * empty loads, final load errors and an empty queue clear it.
   */
  private boolean adLoaded = false;

  private ViewGroup container;
  private ImageView imageView;
  private ImageView iconView;
  private TextView titleView;
  private TextView descView;
  private Button downloadButton;
  private Button detailButton;
  private ImageView logoView;
  /**
   * In this class the list only ever holds the default entry added by initAdPriority, so show
   * always reaches checkAndShow.
   */
  private List<String> adPriority = new ArrayList<>();
  /**
   * Counts retries after load errors; it is reset after each bind and each time loadAd or
   * loadNextAd issues a request.
   */
  private int retryCount = 0;

  /**
   * Per-ad flag so that onAdShow reports only the first show of each bound ad; bindInteraction
   * resets it.
   */
  private boolean reported = false;

  public NativeInterstitialView(ViewGroup container) {
    this.container = container;
    Log.d("gamesdk_InterAD", "mGameName - " + gameName);
    initAdPriority();
    // Views are looked up once, so the container must already hold the ad layout with these ids,
    // including the close area.
    initViews();
  }

  /**
   * Calling setup again discards queued ads and the slot, so the next request uses the new posId.
   */
  public void setup(String posId, String gameName, String gameId) {
    this.posId = posId;
    this.gameName = gameName;
    this.gameId = gameId;
    reloadAd();
  }

  /**
   * After release, loadNextAd finds no native, slot or listener and falls back to loadAd, which
   * recreates all three.
   */
  public void release() {
    adSlot = null;
    adNative = null;
    adListener = null;
  }

  private boolean hasAdPriority() {
    return adPriority != null && !adPriority.isEmpty();
  }

  private void initAdPriority() {
    if (adPriority.isEmpty()) {
      adPriority.add("key_ad_tt");
      Log.d("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
    }
  }


  private void initViews() {
    imageView = container.findViewById(R.id.cmgame_sdk_image_view_ad);
    iconView = container.findViewById(R.id.cmgame_sdk_icon_ad);
    titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
    descView = container.findViewById(R.id.cmgame_sdk_text_ad);
    downloadButton = container.findViewById(R.id.cmgame_sdk_button_ad_download);
    detailButton = container.findViewById(R.id.cmgame_sdk_button_ad_detail);
    logoView = container.findViewById(R.id.cmgame_sdk_old_interaction_ad_logo);
    RelativeLayout closeButton = container.findViewById(R.id.cmgame_sdk_close_button_area);
    // Closing hides the container instead of removing it, then binds the next queued ad or starts
    // a request, ready for the next show.
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (container != null) {
          container.setVisibility(View.INVISIBLE);
          loadNextAd();
        }
      }
    });

    adjustLayout();
  }

  private void adjustLayout() {
    int width = DeviceInfo.getScreenWidth(GlobalState.getAppContext());
    // keep the 720x380 aspect ratio of the requested ad image
    int imageHeight = (int) (width * 0.527);
    // For a 1080 px wide screen the image is 569 px tall (1080 × 0.527 = 569.16, truncated).
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    lp.height = imageHeight;
    imageView.setLayoutParams(lp);

    // Continuing that example, if 30 dp converts to 90 px the logo's top margin is 479, which
    // places the logo over the bottom of the image.
    int logoYoffset = (int) (imageHeight - DeviceInfo.dpToPx(GlobalState.getAppContext(), 30));
    RelativeLayout.LayoutParams logoLp = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
    logoLp.topMargin = logoYoffset;
    logoView.setLayoutParams(logoLp);
  }

  private void loadAd() {
    // setup must have set posId before this runs.
    if (posId.isEmpty()) {
      return;
    }

    // Native and slot are rebuilt together whenever either one is missing, as after release or
    // reloadAd; a creation failure leaves adNative null, and the request below is then skipped.
    if (adNative == null || adSlot == null) {
      try {
        adNative = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
      adSlot = new AdSlot.Builder()
          .setCodeId(posId)
          .setSupportDeepLink(true)
          .setNativeAdType(2)
          .setImageAcceptedSize(720, 380)
          .setRewardName("金币")
          .setRewardAmount(3)
          .setAdCount(1)
          .setUserID("user123")
          .build();
      Log.d("gamesdk_InterAD", "initAd mTTPosId: " + posId);
    }

    // Each loadAd call creates a new listener and stores it in adListener, so retries and
    // loadNextAd reuse it.
    adListener = new TTAdNative.NativeAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.d("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " + message);
        // Up to three retries reuse the same slot and listener; the next error resets the counter,
        // marks no ad as loaded, and records status 21 plus an error record.
        if (retryCount < 3) {
          retryCount++;
          if (adNative != null) {
            adNative.loadNativeAd(adSlot, adListener);
          }
        } else {
          retryCount = 0;
          adLoaded = false;
          reportEvent((byte) 21);
          new AdReportBuilder()
              .begin()
              .setPlacement()
              .setSlotName("游戏内插屏")
              .setErrorCode(code)
              .setErrorMessage(message)
              .report();

        }
      }

      @Override
      public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (ads == null || ads.size() <= 0) {
          adLoaded = false;
          return;
        }
        // New ads are appended to the queue and the head is bound at once, so a successful load
        // leaves an ad ready for show.
        pendingAds.addAll(ads);
        for (TTNativeAd ad : pendingAds) {
          Log.d("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + posId + " size: " + ad.getTitle());
        }
        loadNextAd();

      }
    };
    if (adNative != null) {
      adNative.loadNativeAd(adSlot, adListener);
    }
    retryCount = 0;
  }

  /**
   * Returns whether an ad was made visible; the container is set to GONE when none is bound.
   */
  public boolean show(Activity context) {
    if (hasAdPriority()) {
      return checkAndShow(context);
    }
    return false;
  }

  private void reloadAd() {
    // Clearing the slot forces loadAd to rebuild both the native object and the slot with the
    // current posId.
    pendingAds.clear();
    adSlot = null;
    loadAd();
  }

  /**
   * Returns true only when the container was visible; hiding it also advances to the next ad, as
   * the close area does.
   */
  public boolean hide() {
    if (container == null) {
      return false;
    }
    if (container.getVisibility() == View.VISIBLE) {
      container.setVisibility(View.INVISIBLE);
      loadNextAd();
      return true;
    }
    return false;
  }

  private void bindInteraction(TTNativeAd ad) {
    reported = false;
    // The same list is passed as both the click views and the creative views, and either click
    // callback records status 2 and notifies the helper with action 2.
    List<View> clickViewList = new ArrayList<>();
    clickViewList.add(imageView);
    clickViewList.add(downloadButton);
    clickViewList.add(detailButton);
    clickViewList.add(iconView);
    clickViewList.add(titleView);
    clickViewList.add(descView);

    ad.registerViewForInteraction(container, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_InterAD", "onAdClicked");
        String title = "";
        if (ad != null) {
          title = ad.getTitle();
        }
        reportEvent((byte) 2, title);
        InteractionAdHelper.notifyGameAdAction(gameId, 5, 2);
      }

      @Override
      public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_InterAD", "onAdCreativeClick");
        String title = "";
        if (ad != null) {
          title = ad.getTitle();
        }
        reportEvent((byte) 2, title);
        InteractionAdHelper.notifyGameAdAction(gameId, 5, 2);
      }

      @Override
      public void onAdShow(TTNativeAd ad) {
        String title = "";
        if (ad != null) {
          title = ad.getTitle();
        }
        if (!reported) {
          reported = true;
          Log.d("gamesdk_InterAD", "onAdShow mTTPosId: " + posId);
          reportEvent((byte) 1, title);
          InteractionAdHelper.notifyGameAdAction(gameId, 5, 1);
        } else {
          Log.d("gamesdk_InterAD", "onAdShow and not report");
        }
      }
    });
  }

  private void reportEvent(byte status) {
    reportEvent(status, "");
  }

  /**
   * Fills an event using gameName for both game-name fields, together with posId and the ad title.
   */
  private void reportEvent(byte status, String adTitle) {
    AdReportEvent event = new AdReportEvent();
    event.setData(gameName, posId, adTitle, status, "游戏内插屏", gameName, "插屏", "今日头条");
  }

  private boolean checkAndShow(Activity activity) {
    // When nothing is loaded, the container is hidden with GONE and status 4 is recorded.
    container.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
    if (!adLoaded) {
      reportEvent((byte) 4);
    }
    return adLoaded;
  }

  private void bindAdData(TTNativeAd ttNativeAd) {
    if (ttNativeAd == null) {
      return;
    }
    try {
      Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + posId);
      // Images load only when the ad supplies a non-empty url, so otherwise the view keeps
      // whatever image it showed before.
      if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
        ImageLoader2.load(GlobalState.getAppContext(), ttNativeAd.getIcon().getImageUrl(), iconView);
      }

      if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() > 0
          && !TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
        ImageLoader2.load(GlobalState.getAppContext(), ttNativeAd.getImageList().get(0).getImageUrl(), imageView);
      }

      descView.setText(ttNativeAd.getDescription());
      titleView.setText(ttNativeAd.getTitle());

      logoView.setImageBitmap(ttNativeAd.getAdLogo());

      // Interaction type 4 shows the download button, and any other type shows the detail button.
      if (ttNativeAd.getInteractionType() == 4) {
        downloadButton.setVisibility(View.VISIBLE);
        detailButton.setVisibility(View.GONE);
      } else {
        downloadButton.setVisibility(View.GONE);
        detailButton.setVisibility(View.VISIBLE);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private List<TTNativeAd> pendingAds = new ArrayList<>();

  private TTAdNative.NativeAdListener adListener;

  /**
   * Binds the next queued ad, or when the queue is empty marks nothing loaded and requests more.
   * Because onNativeAdLoad calls back into this method, a successful request ends with that ad
   * bound.
   */
  private void loadNextAd() {
    try {
      if (pendingAds != null && pendingAds.size() > 0) {
        adLoaded = true;
        // The head of the queue is bound and then removed, so each queued entry is used once.
        TTNativeAd ad = pendingAds.get(0);
        bindAdData(ad);
        bindInteraction(ad);
        pendingAds.remove(ad);
        retryCount = 0;
      } else {
        adLoaded = false;
        // An empty queue reuses the existing native, slot and listener when all three are present;
        // otherwise loadAd rebuilds whatever is missing.
        if (adNative != null && adSlot != null && adListener != null) {
          adNative.loadNativeAd(adSlot, adListener);
          retryCount = 0;
        } else {
          loadAd();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
