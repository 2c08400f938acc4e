/*
 * Binds the native feed ad that FeedAdPool hands over to the holder at the position it was
 * requested for.
 */
package com.cmcm.cmgame.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;

class FeedAdLoadCallback implements FeedAdPool.FeedAdCallback{

    final AdViewHolder holder;
    final int position;

    FeedAdLoadCallback(AdViewHolder holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onFeedAdReady(TTFeedAd ad) {
        holder.bindNativeFeedAd(ad, position);
    }
}
