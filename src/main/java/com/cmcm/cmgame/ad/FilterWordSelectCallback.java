/*
 * Handles a reason picked in an express ad's DislikeDialog. It clears the ad view, then reports
 * the reason's name under DISLIKE_EVENT, or an empty string when the filter word is null. Finally
 * it collapses the slot.
 */
package com.cmcm.cmgame.ad;

import com.bytedance.sdk.openadsdk.FilterWord;

class FilterWordSelectCallback implements DislikeDialog.OnDislikeListener{

    final AdViewHolder holder;

    FilterWordSelectCallback(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDislike(FilterWord filterWord) {
        if (holder.adContainer != null) {
            holder.adContainer.removeAllViews();
        }
        String name = "";
        if (filterWord != null) {
            name = filterWord.getName();
        }
        holder.reportDislikeEvent(AdViewHolder.DISLIKE_EVENT, name);
        holder.hideContainer();
    }

}
