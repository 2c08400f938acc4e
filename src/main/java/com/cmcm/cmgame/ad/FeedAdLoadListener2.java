/*
 * Receives native feed load results for FeedAdPool and clears its loading flag first on every
 * outcome. Loaded ads are appended to the pool and handed out through updateAd. On an error, the
 * pool retries once while it holds fewer ads than waiting positions. After that it resets the
 * retry count and reports code 21 with the SDK code and message.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.report.AdReportBuilder;

import java.util.List;

class FeedAdLoadListener2 implements TTAdNative.FeedAdListener{

    final FeedAdPool owner;

    FeedAdLoadListener2(FeedAdPool owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.loading = false;
        Log.e("gamesdk_ttListFeedAdM", "loadAd onErrormTTAds.size: " + owner.ads.size() + " mTryAdTime: " + owner.retryCount + " code: " + code + " message: " + message);
        // retry once while some positions are still waiting for an ad
        if (owner.retryCount < 1 && owner.ads.size() < owner.listeners.size()) {
            owner.retryCount++;
            owner.loadAd();
        } else {
            // Resetting lets the next loading cycle retry once again.
            owner.retryCount = 0;
            owner.reportFeedEvent((byte) 21);
            new AdReportBuilder().create().withSource().withTitle("游戏列表信息流").withCode(code).withMessage(message).report();
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        owner.loading = false;
        owner.retryCount = 0;
        // An empty or null result starts another load at once. retryCount has already been reset,
        // so this path is not limited by it.
        if (ads == null || ads.size() == 0) {
            Log.d("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad empty ad");
            owner.loadAd();
            return;
        }

        // Appending instead of replacing keeps each ad index matched to the position already
        // registered at that index.
        owner.ads.addAll(ads);
        Log.d("gamesdk_ttListFeedAdM", "loadAd onFeedAdLoad size: " + ads.size() + " total: " + owner.ads.size());
        owner.updateAd();
    }
}
