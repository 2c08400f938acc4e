/*
 * Receives express ad load results for ExpressFeedAd. An error is reported twice: through
 * reportExit with code 21, and through a built report carrying the SDK code and message. A
 * non-empty batch replaces the owner's adList. It is shown at once when showOnLoad is set and the
 * owner has a container.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.report.AdReportBuilder;

import java.util.List;

class ExpressAdLoadListener implements  TTAdNative.NativeExpressAdListener{

    final ExpressFeedAd owner;
    final boolean showOnLoad;

    ExpressAdLoadListener(ExpressFeedAd owner, boolean showOnLoad) {
        this.owner = owner;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttExpressFeedAd", "loadAd onError code: " + code + " message: " + message);
        owner.reportExit((byte) 21);
        new AdReportBuilder().create().withSource().withTitle("游戏退出信息流").withCode(code).withMessage(message).report();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty batch returns early and leaves the earlier ads in place.
        if (ads.isEmpty()) {
            return;
        }

        for (TTNativeExpressAd ad : ads) {
            Log.d("gamesdk_ttExpressFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " type:" + ad.getInteractionType());
        }

        // Clearing before addAll makes each batch replace the list instead of growing it.
        owner.adList.clear();
        owner.adList.addAll(ads);
        if (showOnLoad && owner.container != null) {
            owner.showAd(owner.container, owner.sceneName, owner.adLabel);
        }
    }
}
