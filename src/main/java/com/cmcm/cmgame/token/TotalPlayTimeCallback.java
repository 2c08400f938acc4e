/*
 * HTTP callback for the play-time report post; both outcomes are only logged and change no state.
 */
package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.util.HttpUtil;

class TotalPlayTimeCallback implements HttpUtil.HttpCallback {

    final TotalPlayTimeTask owner;

    TotalPlayTimeCallback(TotalPlayTimeTask ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + response);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("gamesdk_GameData", "reportTotalPlayTime onFailure: ", throwable);
    }
}
