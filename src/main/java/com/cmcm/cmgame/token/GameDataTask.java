/*
 * Fetches the game info list on a TaskExecutor thread. When it differs from the cached copy, it
 * stores it in GameDataCache, writes it to cmgamenetinfo.json in the cache directory and
 * broadcasts action_game_info_update. Both copies are compared by their Gson JSON, so any field
 * difference counts as a change. Every failure is logged and leaves the cache as it was.
 */
package com.cmcm.cmgame.token;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.net.response.GameInfoResponse;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.PathUtils;
import com.cmcm.cmgame.util.TaskExecutor;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取游戏列表配置信息的task
 */

final class GameDataTask implements TaskExecutor.NamedTask {
    @Override
    public void run() {
        try {
            // Query parameters are the config key as app_id, version 0, and uid as the decimal
            // string of GlobalState.getCurrentTimeMillis().
            Map<String, Object> params = new HashMap<>(3);
            params.put("app_id", GlobalState.getConfigKey());
            params.put("ver", 0);
            params.put("uid", Long.toString(GlobalState.getCurrentTimeMillis()));
            GameInfoResponse response =
                    HttpUtil.get(GameDataApi.GAME_INFO_URL, params, GameInfoResponse.class);
            if (response != null) {
                if (response.isSuccess()) {
                    CmGameSdkInfo local = GameDataCache.getGameInfo();
                    CmGameSdkInfo remote = response.getData();
                    // When both Gson strings match, the save, the file write and the broadcast are
                    // all skipped.
                    boolean equal = TextUtils.equals(new Gson().toJson(local),
                            new Gson().toJson(remote));
                    if (!equal) {
                        Log.i("gamesdk_GameData", "getGameData success and net data is not equal to local data");
                        // Marks the data as server-sourced before it is cached.
                        remote.setFromRemote(true);
                        GameDataCache.saveGameInfo(remote);
                        File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
                        // Without a cache directory only the file write is skipped; the memory
                        // cache and the broadcast still happen.
                        if (file != null) {
                            FileUtils.writeFile(PathUtils.appendSeparator(file.getPath()) +
                                            "cmgamenetinfo.json",
                                    new Gson().toJson(remote));
                        }
                        // Delivered only within this process through LocalBroadcastManager.
                        LocalBroadcastManager.getInstance(GlobalState.getAppContext())
                                .sendBroadcast(new Intent("action_game_info_update"));
                    } else {
                        Log.i("gamesdk_GameData", "getGameData success and net data is equal to local data");
                    }
                } else {
                    // The reply arrived but isSuccess() is false, so its code is logged.
                    String url = GameDataApi.GAME_INFO_URL;
                    Log.e("gamesdk_GameData", "Request " + url + " error and " +
                            "ret:" + response.getRespCommon().getCode());
                }
            } else {
                String url = GameDataApi.GAME_INFO_URL;
                Log.e("gamesdk_GameData", "Request " + url + " error");
            }
        } catch (Exception e) {
            // Any exception is logged here and does not leave run().
            Log.e("gamesdk_GameData", "GetGameData error", e);
        }
    }

    @Override
    public String getName() {
        return "getGameData";
    }
}
