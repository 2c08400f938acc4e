/*
 * Downloads the ad config JSON on a TaskExecutor thread, parses it with Gson, stores it in
 * GameDataCache marked as server-sourced, and writes the raw text to a cache file.
 */
package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.PathUtils;
import com.cmcm.cmgame.util.TaskExecutor;
import com.google.gson.Gson;

import java.io.File;

final class AdConfigTask implements TaskExecutor.NamedTask {
    final String url;

    AdConfigTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Blocking POST with no parameters, so it runs on the executor thread and not on the
            // caller's.
            String response = HttpUtil.post(url, null, null);
            Log.i("gamesdk_GameData", "getGameAdConfigData got response:" + response.length());
            // An empty reply leaves both the cached config and the file untouched.
            if (!TextUtils.isEmpty(response)) {
                CmGameAdConfig config = new Gson().fromJson(response, CmGameAdConfig.class);
                config.setFromRemote(true);
                GameDataCache.saveAdConfig(config);
                File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
                if (file != null) {
                    // The raw response is written as received, not re-serialized. This is skipped
                    // when there is no cache directory.
                    FileUtils.writeFile(PathUtils.appendSeparator(file.getPath()) +
                            "cmgamenet_ad_config.json", response);
                }
            }
        } catch (Exception e) {
            // Any exception before saveAdConfig leaves the cached config unchanged; the exception
            // is logged and does not leave run().
            Log.e("gamesdk_GameData", "GetGameAdConfigData error", e);
        }
    }

    @Override
    public String getName() {
        return "getGameAdConfigData";
    }
}
