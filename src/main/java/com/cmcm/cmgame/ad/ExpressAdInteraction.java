/*
 * Listens to one express ad bound at a list position. Shows report result 1 and clicks report
 * result 2 through the holder, and both are also passed to InteractionAdHelper with 12. A
 * successful render is the only point where the rendered view enters the container and the slot
 * expands.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.util.InteractionAdHelper;

class ExpressAdInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {

    final AdViewHolder holder;
    final int position;

    ExpressAdInteraction(AdViewHolder holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("gamesdk_listAd", "bindExpressFeedAd onAdClicked and position: "
                + position + " mExpressFeedId: " + holder.expressFeedId);
        holder.reportExpressEvent((byte) 2);
        InteractionAdHelper.notifyGameAdAction("", 12, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("gamesdk_listAd", "bindExpressFeedAd onAdShow and position: "
                + position + " mExpressFeedId: " + holder.expressFeedId);
        holder.reportExpressEvent((byte) 1);
        InteractionAdHelper.notifyGameAdAction("", 12, 1);
    }


    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d("gamesdk_listAd", "bindExpressFeedAd onRenderSuccess and position: "
                + position + " mExpressFeedId: " + holder.expressFeedId);
        // Clearing first leaves only the newly rendered view. The container is made visible again
        // because a failed bind may have hidden it.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(view);
        holder.adContainer.setVisibility(View.VISIBLE);
        holder.showContainer();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {

    }
}
