/*
 * Handles one feed ad request from FeedAdView. Errors are logged and reported without a retry, and
 * loaded ads replace the view's queue, with one optionally shown at once.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.report.AdReportBuilder;

import java.util.List;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final FeedAdView owner;
    /**
     * This flag is captured per request, so a silent prefetch never shows an ad when it arrives.
     */
    final boolean showOnLoad;

    FeedAdLoadListener(FeedAdView owner, boolean showOnLoad) {
        this.owner = owner;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttFeedAd", "loadAd onError code: " + code + " message: " + message);
        owner.reportEvent((byte) 21);
        new AdReportBuilder().setToutiaoPlatform().setFeedAdType().setAdScene("游戏退出信息流").setErrorCode(code).setErrorMessage(message).report();
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads.isEmpty()) {
            return;
        }
        for (TTNativeAd ad : ads) {
            Log.d("gamesdk_ttFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " title:" + ad.getTitle() + " desc: " + ad.getDescription());
        }
        // Clearing first drops any ads still queued from an earlier load.
        owner.loadedAds.clear();
        owner.loadedAds.addAll(ads);
        // parentView is null after dismissAd, so an ad that arrives after dismissal is only
        // queued.
        if (showOnLoad && owner.parentView != null) {
            owner.showAd(owner.parentView, owner.sourceTag, owner.sceneTag);
        }
    }
}
