/*
 * Listens to one native feed ad at a list position and reports its events through the holder and
 * InteractionAdHelper, using 9 where the express listener uses 12. Plain clicks and creative
 * clicks both report result 2, and impressions report result 1.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.util.InteractionAdHelper;

class FeedAdInteraction implements TTNativeAd.AdInteractionListener {

    final AdViewHolder holder;
    final int position;

    FeedAdInteraction(AdViewHolder holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_listAd", "onAdClicked and position: "
                + position + " mFeedId: " + holder.nativeFeedId);
        holder.reportFeedEvent((byte) 2);
        InteractionAdHelper.notifyGameAdAction("", 9, 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_listAd", "onAdCreativeClick and position: "
                + position + " mFeedId: " + holder.nativeFeedId);
        holder.reportFeedEvent((byte) 2);
        InteractionAdHelper.notifyGameAdAction("", 9, 2);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        Log.d("gamesdk_listAd", "onAdShow and position: "
                + position + " mFeedId: " + holder.nativeFeedId);
        holder.reportFeedEvent((byte) 1);
        InteractionAdHelper.notifyGameAdAction("", 9, 1);
    }
}
