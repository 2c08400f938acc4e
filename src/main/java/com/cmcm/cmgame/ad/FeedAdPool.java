/*
 * Shared singleton that pairs native feed ads with game list positions, following the same steps
 * as FeedAdLoader but for TTFeedAd and the plain feed id. Each new position given to showFeedAd
 * keeps its callback and shown flag at the same index, and the i-th loaded ad goes to the i-th
 * position. FeedAdLoadListener2 appends each batch and calls updateAd. updateAd serves waiting
 * callbacks and requests more while ads are fewer than needAdCount or than positions.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedAdPool {

    private String feedId;
    /**
     * listeners, positions and shownFlags are appended and cleared together and always have equal
     * length. ads fills independently as batches arrive.
     */
    List<TTFeedAd> ads = new ArrayList<>();
    List<FeedAdCallback> listeners = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<Boolean> shownFlags = new ArrayList<>();
    /**
     * FeedAdLoadListener2 clears loading on every result and uses retryCount to allow one retry
     * after an error.
     */
    boolean loading = false;
    private int needAdCount;
    int retryCount = 0;
    private static FeedAdPool instance;
    private TTAdNative adLoader;
    private AdSlot adSlot;

    private FeedAdPool() {
    }

    public static FeedAdPool getInstance() {
        if (instance == null) {
            synchronized (FeedAdPool.class) {
                if (instance == null) {
                    instance = new FeedAdPool();
                }
            }
        }

        return instance;
    }

    /**
     * Dropping the slot and native loader makes the next loadAd rebuild them with the current feed
     * id.
     */
    public void destroyAd() {
        Log.i("gamesdk_ttListFeedAdM", "destroyAd");
        ads.clear();
        listeners.clear();
        positions.clear();
        shownFlags.clear();
        adSlot = null;
        adLoader = null;
    }

    public void loadAd() {
        // Reset first so every early return below leaves loading false.
        loading = false;
        boolean gameListAdSwitch = InteractionAdHelper.getInteractionConfig("", "game_list_ad_switch", true, boolean.class);
        if (!gameListAdSwitch) {
            Log.d("gamesdk_ttListFeedAdM", "loadAd gameListAdSwitch is false");
            return;
        }

        feedId = AdIdProvider.getGameListFeedId2();
        if (TextUtils.isEmpty(feedId)) {
            Log.d("gamesdk_ttListFeedAdM", "loadAd gameListFeedId is empty");
            return;
        }

        // Built once and cached until destroyAd. Unlike the express slot it sets no express view
        // size, only the image size and three ads per request.
        if (adSlot == null) {
            adSlot = new AdSlot
                    .Builder()
                    .setCodeId(feedId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setAdCount(3)
                    .setUserID("user123")
                    .build();
        }

        if (adLoader == null) {
            try {
                // A creation failure is only printed, and the null check below then skips the
                // request.
                adLoader = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adLoader == null) {
            return;
        }

        loading = true;
        Log.d("gamesdk_ttListFeedAdM", "loadAd mCodeId:" + feedId + " mNeedLoadAdSize: " + needAdCount);
        adLoader.loadFeedAd(adSlot, new FeedAdLoadListener2(this));
    }


    /**
     * Example: with 5 ads, 3 positions and flags [true, false, false], indexes 1 and 2 are served.
     * No new load follows unless needAdCount is above 5.
     */
    final void updateAd() {
        int adSize = ads.size();
        int adCount = listeners.size();
        if (adCount > 0) {
            for (int i = 0; i < adSize; i++) {
                if (i >= adCount) {
                    break;
                }
                if (!shownFlags.get(i)) {
                    Log.i("gamesdk_ttListFeedAdM", "updateAd position: " + positions.get(i) + " size: " + adSize);
                    listeners.get(i).onFeedAdReady(ads.get(i));
                    shownFlags.set(i, true);
                }
            }
        }

        if (adSize < needAdCount
                || adSize < adCount) {
            loadAd();
        }
    }


    /**
     * Stores the wanted ad count and starts a load immediately, whatever is already cached.
     */
    public void setNeedAdCount(int adCount) {
        needAdCount = adCount;
        loadAd();
    }


    /**
     * A position seen before gets the ad at its original index again, so a recycled row shows the
     * same ad. A new position is appended and waits for updateAd if no ad exists at its index yet.
     */
    public void showFeedAd(int position, FeedAdCallback listener) {
        if (listener == null) {
            return;
        }
        int index = positions.indexOf(position);
        if (index > -1) {
            Log.i("gamesdk_ttListFeedAdM", "showAd position: " + position + " index: " + index + " size: " + ads.size());
            if (ads.size() > index) {
                listener.onFeedAdReady(ads.get(index));
                shownFlags.set(index, true);
            } else if (!loading) {
                loadAd();
            }
        } else {
            positions.add(position);
            listeners.add(listener);
            shownFlags.add(false);
            // The position has just been appended and was absent before, so this is the last
            // index.
            int newIndex = positions.indexOf(position);
            Log.i("gamesdk_ttListFeedAdM", "showAd position: " + position + " newIndex: " + newIndex + " size: " + ads.size());
            if (ads.size() > newIndex) {
                listener.onFeedAdReady(ads.get(newIndex));
                shownFlags.set(newIndex, true);
            } else if (!loading) {

                loadAd();

            }

        }

    }

    /**
     * Called with the ad for the registered position, either directly from showFeedAd or later
     * from updateAd.
     */
    public interface FeedAdCallback {
        void onFeedAdReady(TTFeedAd ad);
    }

    /**
     * FeedAdLoadListener2 calls this with 21 once its retry is used up. The id is the one read by
     * the last loadAd.
     */
    final void reportFeedEvent(byte result) {
        String item_id = "";
        String app_id = feedId;
        String imp_id = "";
        byte result2 = result;
        String app_info = "游戏列表信息流";
        new AdReportEvent()
                .setParams(item_id, app_id, imp_id, result2, app_info, "", "信息流", "今日头条");
    }
}
