/*
 * Handles a choice from the SDK's dislike flow for an express ad. It clears the ad view, reports
 * the chosen value with DISLIKE_EVENT and collapses the slot. Cancelling does nothing.
 */
package com.cmcm.cmgame.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback{

    final AdViewHolder holder;

    DislikeCallback(AdViewHolder holder) {
        this.holder = holder;
    }

    public void onSelected(int position, String value) {
        if (holder.adContainer != null) {
            holder.adContainer.removeAllViews();
        }
        holder.reportDislikeEvent(AdViewHolder.DISLIKE_EVENT, value);
        holder.hideContainer();
    }

    @Override
    public void onCancel() {

    }
}
