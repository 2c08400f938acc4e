/*
 * Process-wide entry point that chooses between an express feed ad and a FeedAdView for the game
 * end screen. A remote switch, default on, gates both preloading and showing. When both kinds of
 * ad ids are configured, the express feed ad id takes priority over the plain feed id. The chosen
 * ad object is created once and then reused across calls.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.util.InteractionAdHelper;

public class FeedAdManager {

    private FeedAdView floatAd;
    private ExpressFeedAd expressAd;

    private static FeedAdManager instance;


    private FeedAdManager() {

    }

    /**
     * Lazily created singleton; the second null check inside the lock keeps two threads from each
     * creating an instance.
     */
    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    public void dismissAll() {
        if (expressAd != null) expressAd.dismissAd();
        if (floatAd != null) floatAd.dismissAd();
    }

    public void loadAd() {
        boolean feedEnabled = InteractionAdHelper.getInteractionConfig(
                "", "game_end_feed_ad_switch", true,
                boolean.class);
        if (!feedEnabled) {
            Log.i("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }

        // Only one kind is preloaded: a non-empty express id returns here, so the float ad is
        // never touched.
        String expressFeedAdId = AdIdProvider.getGameEndExpressFeedAdId2();
        if (!TextUtils.isEmpty(expressFeedAdId)) {
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(expressFeedAdId);
            }
            expressAd.reloadAd();
            return;
        }

        String floatFeedAdId = AdIdProvider.getGameEndFeedAdId2();
        if (!TextUtils.isEmpty(floatFeedAdId)) {
            if (floatAd == null) {
                floatAd = new FeedAdView(floatFeedAdId);
            }
            floatAd.requestAdSilently();

        }
    }

    /**
     * Returns true when an ad is shown, and also when a new ad is only starting to load with
     * auto-show. An existing express ad's result is returned as is, even false, with no fallback
     * to the float ad.
     */
    public boolean showAd(ViewGroup container, String sceneName, String adLabel) {
        boolean feedEnabled = InteractionAdHelper.getInteractionConfig(
                "", "game_end_feed_ad_switch", true,
                boolean.class);
        if (!feedEnabled) {
            Log.i("gamesdk_ttFeedAdM", "showAd switch is off");
            return false;
        }

        if (expressAd != null) {
            return expressAd.showAd(container, sceneName, adLabel);
        }

        if (!TextUtils.isEmpty(AdIdProvider.getGameEndExpressFeedAdId2())) {
            expressAd = new ExpressFeedAd(AdIdProvider.getGameEndExpressFeedAdId2());
            expressAd.loadAndShow(container, sceneName, adLabel);
            return true;
        }

        if (floatAd != null) {
            return floatAd.showAd(container, sceneName, adLabel);
        }

        if (!TextUtils.isEmpty(AdIdProvider.getGameEndFeedAdId2())) {
            floatAd = new FeedAdView(AdIdProvider.getGameEndFeedAdId2());
            floatAd.loadAndShowAd(container, sceneName, adLabel);
            return true;
        }

        return false;
    }
}
