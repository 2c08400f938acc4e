/*
 * Relays a template feed ad's events to its owning ad: a show or click is reported to the owner
 * with result 1 or 2 and passed to the interaction helper under the owner's label with code 14,
 * and a successful render puts the rendered view into the owner's container.
 */
package com.cmcm.cmgame.ad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.util.InteractionAdHelper;

class ExpressFeedInteraction implements TTNativeExpressAd.ExpressAdInteractionListener{

    final ExpressFeedAd owner;

    ExpressFeedInteraction(ExpressFeedAd owner) {
        this.owner = owner;
    }


    @Override
    public void onAdClicked(View view, int type) {
        Log.d("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + owner.codeId);
        owner.reportExit((byte) 2);
        InteractionAdHelper.notifyGameAdAction(owner.adLabel, 14, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + owner.codeId);
        owner.reportExit((byte) 1);
        InteractionAdHelper.notifyGameAdAction(owner.adLabel, 14, 1);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + owner.codeId);
        // With no container, the rendered view is not attached, but the owner still reloads.
        if (owner.adContainer != null) {
            owner.adContainer.removeAllViews();
            owner.adContainer.addView(view);
        }
        owner.reloadAd();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {

    }
}
