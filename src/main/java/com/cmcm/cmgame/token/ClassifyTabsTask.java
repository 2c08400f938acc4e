/*
 * Fetches the classify tabs on a TaskExecutor thread. When the result differs from the cached
 * copy, it stores it in GameDataCache, writes it to a cache file and broadcasts
 * action_game_classify_tabs_info_update. Both copies are compared by their Gson JSON, so any field
 * difference counts as a change. Failures are only logged and leave the cache as it was.
 */
package com.cmcm.cmgame.token;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.net.response.ClassifyTabsResponse;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.PathUtils;
import com.cmcm.cmgame.util.TaskExecutor;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ClassifyTabsTask implements TaskExecutor.NamedTask {
    @Override
    public void run() {
        try {
            // Query parameters are the config key as app_id, version 0, and uid as the decimal
            // string of GlobalState.getCurrentTimeMillis().
            Map<String, Object> params = new HashMap<>(3);
            params.put("app_id", GlobalState.getConfigKey());
            params.put("ver", 0);
            params.put("uid", Long.toString(GlobalState.getCurrentTimeMillis()));
            ClassifyTabsResponse response =
                    HttpUtil.get(GameDataApi.CLASSIFY_TABS_URL, params, ClassifyTabsResponse.class);
            if (response != null) {
                if (response.isSuccess()) {
                    CmGameClassifyTabsInfo local = GameDataCache.getClassifyTabsInfo();
                    CmGameClassifyTabsInfo remote = response.getData();
                    // Both objects are compared as Gson JSON strings, so identical data skips the
                    // save, the file write and the broadcast.
                    boolean equal = TextUtils.equals(new Gson().toJson(local),
                            new Gson().toJson(remote));
                    if (!equal) {
                        Log.i("gamesdk_GameData", "getGameClassifyData success and net data is not equal to local data");
                        // Marks the data as server-sourced before caching it.
                        remote.setFromRemote(true);
                        GameDataCache.saveClassifyTabsInfo(remote);
                        File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
                        // Without a cache directory the file write is skipped, but the memory
                        // cache and the broadcast still happen.
                        if (file != null) {
                            FileUtils.writeFile(PathUtils.appendSeparator(file.getPath()) +
                                            "cmgamenet_classify_info_1.json",
                                    new Gson().toJson(remote));
                        }
                        // LocalBroadcastManager delivers this intent only within the current
                        // process.
                        LocalBroadcastManager.getInstance(GlobalState.getAppContext())
                                .sendBroadcast(new Intent("action_game_classify_tabs_info_update"));
                    } else {
                        Log.i("gamesdk_GameData", "getGameClassifyData success and net data is equal to local data");
                    }
                } else {
                    // The response arrived but isSuccess() is false, so the server's code is
                    // logged.
                    String url = GameDataApi.CLASSIFY_TABS_URL;
                    Log.e("gamesdk_GameData", "Request " + url + " error and " +
                            "ret:" + response.getRespCommon().getCode());
                }
            } else {
                String url = GameDataApi.CLASSIFY_TABS_URL;
                Log.e("gamesdk_GameData", "Request " + url + " error");
            }
        } catch (Exception e) {
            // Any exception is logged here, so none leaves run().
            Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
        }
    }

    @Override
    public String getName() {
        return "getGameClassifyData";
    }
}
