/*
 * Builds the JSON report of one game's data with a common block of token, uid, device id and app
 * id, and posts it asynchronously to GAME_DATA_REPORT_URL on a TaskExecutor thread.
 */
package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.util.DeviceInfo;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.TaskExecutor;

import okhttp3.RequestBody;

import org.json.JSONObject;

final class GameDataReportTask implements TaskExecutor.NamedTask {
    final String gameId;
    final String gameData;


    GameDataReportTask(String gameId, String gameData) {
        this.gameId = gameId;
        this.gameData = gameData;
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
            json.put("game_id", gameId);
            // gameData must parse as a JSON object. Otherwise JSONException is caught below and
            // nothing is sent.
            json.put("game_data", new JSONObject(gameData));
            HttpUtil.postAsync(GameDataApi.GAME_DATA_REPORT_URL,
                    RequestBody.create(HttpUtil.JSON_MEDIA_TYPE, json.toString()),
                    new GameDataReportCallback(this));
        } catch (Exception e) {
            // Catches JSON building errors only; network failures arrive in
            // GameDataReportCallback.onFailure.
            Log.e("gamesdk_GameData", "reportTotalPlayTime error", e);
        }
    }

    @Override
    public String getName() {
        return "reportTotalPlayTime";
    }
}
