/*
 * Relays interaction callbacks for a shown feed ad to its FeedAdView. Each callback reports an
 * event through the view and a game ad action for the view's sceneTag as read when the callback
 * arrives.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.util.InteractionAdHelper;

class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {

    final FeedAdView owner;

    FeedAdInteractionListener(FeedAdView owner) {
        this.owner = owner;
    }

    /**
     * Both click callbacks report event 2 and action 2, while onAdShow reports 1 for each.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttFeedAd", "onAdClicked and mCodeId: " + owner.codeId);
        owner.reportEvent((byte) 2);
        InteractionAdHelper.notifyGameAdAction(owner.sceneTag, 13, 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttFeedAd", "onAdCreativeClick and mCodeId: " + owner.codeId);
        owner.reportEvent((byte) 2);
        InteractionAdHelper.notifyGameAdAction(owner.sceneTag, 13, 2);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        Log.d("gamesdk_ttFeedAd", "onAdShow and mCodeId: " + owner.codeId);
        owner.reportEvent((byte) 1);
        InteractionAdHelper.notifyGameAdAction(owner.sceneTag, 13, 1);
    }
}
