/*
 * Builds the play-time report for one game with a common block of token, uid, device id and app
 * id, and posts it asynchronously to TOTAL_PLAY_TIME_URL on a TaskExecutor thread.
 */
package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.DeviceInfo;
import com.cmcm.cmgame.util.TaskExecutor;

import okhttp3.RequestBody;

import org.json.JSONObject;

final class TotalPlayTimeTask implements TaskExecutor.NamedTask {
    final String gameId;
    final int gameTime;


    TotalPlayTimeTask(String gameId, int gameTime) {
        this.gameId = gameId;
        this.gameTime = gameTime;
    }

    @Override
    public void run() {
        try {
            JSONObject commonObj = new JSONObject();
            // The token is "" when no account is logged in; the report is still sent.
            commonObj.put("token", AccountManager.getInstance().getToken());
            commonObj.put("uid", String.valueOf(GlobalState.getCurrentTimeMillis()));
            commonObj.put("device_id",
                    DeviceInfo.getAndroidId(GlobalState.getAppContext()));
            commonObj.put("app_id", GlobalState.getConfigKey());
            JSONObject json = new JSONObject();
            json.put("common", commonObj);
            json.put("gameid", gameId);
            // gameTime is sent as given, as a JSON number; this task performs no range check.
            json.put("gametime", gameTime);
            HttpUtil.postAsync(GameDataApi.TOTAL_PLAY_TIME_URL,
                    RequestBody.create(HttpUtil.JSON_MEDIA_TYPE, json.toString()),
                    new TotalPlayTimeCallback(this));
        } catch (Exception e) {
            // Catches JSON building errors only; network failures arrive in
            // TotalPlayTimeCallback.onFailure.
            Log.e("gamesdk_GameData", "reportTotalPlayTime error", e);
        }
    }

    @Override
    public String getName() {
        return "reportTotalPlayTime";
    }
}
