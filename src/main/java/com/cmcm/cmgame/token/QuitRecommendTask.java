/*
 * Downloads the quit recommendation list on a TaskExecutor thread, wraps it in a
 * CmQuitRecommendInfo marked as server-sourced, stores it in GameDataCache, and writes the raw
 * reply to a cache file.
 */
package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.PathUtils;
import com.cmcm.cmgame.util.TaskExecutor;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

final class QuitRecommendTask implements TaskExecutor.NamedTask {
    final String url;

    QuitRecommendTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Blocking POST with no parameters; the reply is expected to be a JSON array of items.
            String response = HttpUtil.post(url, null, null);
            Log.i("gamesdk_GameData", "getQuitRecommendInfoData got response:" + response.length());
            if (!TextUtils.isEmpty(response)) {
                // A TypeToken subclass supplies the full generic List type, because a plain List
                // class would lose the element type and Gson could not build the item beans.
                List<CmQuitRecommendInfo.QuitRecommendItemBean> list =
                        new Gson().fromJson(response, new QuitRecommendTypeToken(this).getType());
                CmQuitRecommendInfo info = new CmQuitRecommendInfo();
                info.setFromRemote(true);
                info.setQuitGameList(list);
                GameDataCache.saveQuitRecommendInfo(info);
                File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
                if (file != null) {
                    // The raw text is written exactly as received; this is skipped when there is
                    // no cache directory.
                    FileUtils.writeFile(PathUtils.appendSeparator(file.getPath()) +
                            "cmgamenet_quit_recommend_info.json", response);
                }
            }
        } catch (Exception e) {
            // Any exception before saveQuitRecommendInfo leaves the cached list unchanged.
            Log.e("gamesdk_GameData", "GetQuitRecommendInfoData error", e);
        }
    }

    @Override
    public String getName() {
        return "getQuitRecommendInfoData";
    }
}
