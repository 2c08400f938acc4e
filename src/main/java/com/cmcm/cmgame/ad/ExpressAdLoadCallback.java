/*
 * Keeps the list position together with the holder, so the express ad the loader hands over is
 * bound to the row that asked for it.
 */
package com.cmcm.cmgame.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressAdLoadCallback implements FeedAdLoader.ExpressAdCallback{

    final AdViewHolder holder;
    final int position;

    ExpressAdLoadCallback(AdViewHolder holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onExpressAdReady(TTNativeExpressAd ad) {
        holder.bindExpressFeedAd(ad, position);
    }
}
