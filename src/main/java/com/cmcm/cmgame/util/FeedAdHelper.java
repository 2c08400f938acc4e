/*
 * Starts or stops feed-ad loading for the game list. preloadFeedAds passes the wanted count to
 * FeedAdLoader when an express feed id is configured and to FeedAdPool otherwise. releaseFeedAds
 * destroys ads in both.
 */
package com.cmcm.cmgame.util;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.ad.FeedAdLoader;
import com.cmcm.cmgame.ad.FeedAdPool;
import com.cmcm.cmgame.gamelist.AdIdProvider;

public class FeedAdHelper {

    public static void preloadFeedAds(int adSize) {
        // Zero or negative sizes are only logged and load nothing.
        if (adSize <= 0) {
            Log.i("gamesdk_adHelper", "preLoadGameListFeedAd adSize: " + adSize);
            return;
        }
        String feedId = AdIdProvider.getGameListExpressFeedId2();
        if (!TextUtils.isEmpty(feedId)) {
            FeedAdLoader.getInstance().setNeedAdCount(adSize);
        } else {
            FeedAdPool.getInstance().setNeedAdCount(adSize);
        }
    }

    public static void releaseFeedAds() {
        FeedAdLoader.getInstance().destroyAd();
        FeedAdPool.getInstance().destroyAd();
    }
}
