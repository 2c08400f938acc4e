/*
 * Receives the results of an express feed ad request for FeedAdLoader and updates its loading
 * flag, retry counter and ad list. It then retries through loadAd, passes new ads on through
 * updateAd, or reports the failure.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.report.AdReportBuilder;

import java.util.List;

class ExpressFeedAdListener implements TTAdNative.NativeExpressAdListener {
    final FeedAdLoader owner;

    ExpressFeedAdListener(FeedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        owner.loading = false;
        Log.e("gamesdk_expressFeedAdM", "loadAd onError mTTAds.size: " + owner.ads.size() + " mTryAdTime: " + owner.retryCount + " code: " + code + " message: " + msg);
        // Retries only once, and only while fewer ads are held than listeners. With retryCount 0,
        // 1 ad and 3 listeners, it retries and sets retryCount to 1; a second error then resets it
        // to 0 and reports.
        if (owner.retryCount < 1 && owner.ads.size() < owner.listeners.size()) {
            owner.retryCount++;
            owner.loadAd();
        } else {
            owner.retryCount = 0;
            owner.reportExpressEvent((byte) 21);
            new AdReportBuilder().setToutiaoPlatform().setFeedAdType().setAdScene("游戏列表信息流").setErrorCode(code).setErrorMessage(msg).report();
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        owner.loading = false;
        owner.retryCount = 0;
        if (ads == null || ads.size() == 0) {
            Log.d("gamesdk_expressFeedAdM", "loadAd onFeedAdLoad empty ad");
            // An empty result sends a new request at once; retryCount was just reset, so this path
            // is not limited by it.
            owner.loadAd();
            return;
        }
        owner.ads.addAll(ads);
        Log.d("gamesdk_expressFeedAdM", "loadAd onFeedAdLoad size: " + ads.size() + " total: " + owner.ads.size());
        owner.updateAd();
    }
}
